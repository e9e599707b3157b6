/*
 * Gives a ride's Long id its own type, serialized as the bare number and parcelable.
 */
package io.zendaro.client.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import kotlin.jvm.JvmInline

@Serializable
@Parcelize
@JvmInline
value class RideId(
    val value: Long
) : Parcelable

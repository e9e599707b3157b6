/*
 * Gives a radar id string its own type, serialized as the plain string and parcelable.
 */
package io.zendaro.client.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import kotlin.jvm.JvmInline

@Serializable
@Parcelize
@JvmInline
value class RadarId(
    val value: String
) : Parcelable

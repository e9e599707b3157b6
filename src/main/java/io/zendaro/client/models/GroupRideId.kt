/*
 * Wraps a numeric group ride identifier in an inline class that is both Parcelable and
 * serializable.
 */
package io.zendaro.client.models

import android.os.Parcelable
import kotlin.jvm.JvmInline
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
@JvmInline
value class GroupRideId(val value: Long) : Parcelable

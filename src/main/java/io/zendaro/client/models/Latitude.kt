/*
 * Wraps a latitude in degrees as a Double in a Parcelable, serializable inline class.
 */
package io.zendaro.client.models

import android.os.Parcelable
import kotlin.jvm.JvmInline
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@JvmInline
@Parcelize
@Serializable
value class Latitude(val value: Double) : Parcelable {

    /**
     * Prints only the bare number, so a value of 52.5 shows as 52.5 rather than
     * Latitude(value=52.5).
     */
    override fun toString(): String = value.toString()
}

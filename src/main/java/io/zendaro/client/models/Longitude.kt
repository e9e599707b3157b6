/*
 * Typed Double wrapper that serializes, parcels and prints as the bare number.
 */
package io.zendaro.client.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@JvmInline
@Serializable
@Parcelize
value class Longitude(val value: Double) : Parcelable {

    /**
     * Prints 30.5 instead of the default Longitude(value=30.5).
     */
    override fun toString() = value.toString()
}

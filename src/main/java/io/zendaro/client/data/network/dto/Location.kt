/*
 * Holds a geographic point as wrapped latitude and longitude values, read and written under the
 * JSON keys "lat" and "lng" and passable between Android components as a Parcelable. The private
 * constructor leaves create as the only way to build one, so every instance carries coordinates
 * that are already rounded. equals and hashCode both use the two wrapped values.
 */
package io.zendaro.client.data.network.dto

import android.os.Parcelable
import io.zendaro.client.models.Latitude
import io.zendaro.client.models.Locatable
import io.zendaro.client.models.Longitude
import kotlin.math.roundToLong
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
class Location private constructor(
    @SerialName("lat") override val lat: Latitude,
    @SerialName("lng") override val lon: Longitude,
) : Locatable, Parcelable {

    companion object {
        // Rounds both coordinates to seven decimal places.
        fun create(latitude: Double, longitude: Double) =
            Location(
                Latitude((latitude * 10_000_000).roundToLong() / 10_000_000.0),
                Longitude((longitude * 10_000_000).roundToLong() / 10_000_000.0)
            )
    }

    override fun toString(): String = "$latitude,$longitude"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Location) return false

        if (lat != other.lat) return false
        if (lon != other.lon) return false

        return true
    }

    override fun hashCode(): Int {
        var result = lat.hashCode()
        result = 31 * result + lon.hashCode()
        return result
    }
}

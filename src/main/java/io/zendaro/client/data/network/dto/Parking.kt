/*
 * Describes a parking area as an identifier, a centre point and a radius, deserialized from the
 * JSON keys "id", "lat", "lng" and "radius". equals compares all four fields, and hashCode mixes
 * the same four in the same order.
 */
package io.zendaro.client.data.network.dto

import io.zendaro.client.models.Latitude
import io.zendaro.client.models.Locatable
import io.zendaro.client.models.Longitude
import io.zendaro.client.models.ParkingId
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class Parking internal constructor(
    @SerialName("id") private val parkingId: ParkingId,
    @SerialName("lat") override val lat: Latitude,
    @SerialName("lng") override val lon: Longitude,
    @SerialName("radius") val radius: Float,
) : Locatable {
    /**
     * Exposes the wrapped identifier as a plain Long, so callers need not unwrap ParkingId.
     */
    val id: Long get() = parkingId.value

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Parking) return false

        if (id != other.id) return false
        if (lat != other.lat) return false
        if (lon != other.lon) return false
        // Using compareTo instead of == makes NaN equal to NaN and 0.0f differ from -0.0f, which
        // matches Float.hashCode below.
        if (radius.compareTo(other.radius) != 0) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + lat.hashCode()
        result = 31 * result + lon.hashCode()
        result = 31 * result + radius.hashCode()
        return result
    }

    override fun toString(): String {
        return "Parking(id=$parkingId, lat=$lat, lon=$lon, radius=$radius)"
    }
}

/*
 * Serializable event with a name and a position, sent as "name", "lat" and "lng". The coordinates
 * are held in the Latitude and Longitude wrapper types. A secondary constructor builds the
 * "app_open" event from raw doubles, and equality, hashing and printing are written by hand over
 * the three fields.
 */
package io.zendaro.client.data.network.dto.request

import io.zendaro.client.models.Latitude
import io.zendaro.client.models.Longitude
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class UserEvent (
    @SerialName("name")
    val eventName: String,
    @SerialName("lat")
    val latitude: Latitude,
    @SerialName("lng")
    val longitude: Longitude
) {
     /**
      * Wraps raw doubles into an "app_open" event. For example, UserEvent(1.5, 2.5) yields name
      * "app_open", Latitude(1.5) and Longitude(2.5).
      */
     constructor(latitude: Double, longitude: Double):
             this(
                eventName = "app_open",
                latitude = Latitude(latitude),
                longitude = Longitude(longitude)
             )

    override fun toString(): String {
        return "UserEvent(token=$eventName, lat=${latitude.value}, lon=${longitude.value})"
    }

    /**
     * Two events are equal when all three fields match, and the coordinates are compared through
     * the equals of Latitude and Longitude.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserEvent) return false
        if (eventName != other.eventName) return false
        if (latitude != other.latitude) return false
        if (longitude != other.longitude) return false
        return true
    }

    /**
     * Combines the same three fields that equals compares, using the usual multiply-by-31 scheme,
     * so equal events hash alike.
     */
    override fun hashCode(): Int {
        var result = eventName.hashCode()
        result = 31 * result + latitude.hashCode()
        return 31 * result + longitude.hashCode()
    }

}

/*
 * Base for everything placed on the map as a marker. A marker has a string key, a position, an
 * icon with its anchor point, a z-index and a draggable flag. The raw coordinates are wrapped as
 * Latitude and Longitude to satisfy Locatable, and id wraps the key for the marker managers. By
 * default equality and hashing cover every field. So two markers with one key but a different icon
 * or position are unequal even though their ids match.
 */
package io.zendaro.client.ui.map

import io.zendaro.client.models.Latitude
import io.zendaro.client.models.Locatable
import io.zendaro.client.models.Longitude
import io.zendaro.client.models.MapMarkerId

abstract class MapMarker(val key: String,
                         latitude: Double,
                         longitude: Double,
                         val iconRes: Int,
                         val anchorX: Float,
                         val anchorY: Float,
                         val zIndex: Float,
                         val draggable: Boolean) : Locatable {
    /**
     * The constructor's latitude and longitude are kept only through these wrappers. Equals reads
     * them back through Locatable's latitude and longitude.
     */
    override val lat = Latitude(latitude)
    override val lon = Longitude(longitude)

    /**
     * The key as the id the map's marker managers index their markers by.
     */
    val id: MapMarkerId get() = MapMarkerId(key)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MapMarker

        if (key != other.key) return false
        if (latitude != other.latitude) return false
        if (longitude != other.longitude) return false
        if (iconRes != other.iconRes) return false
        if (anchorX != other.anchorX) return false
        if (anchorY != other.anchorY) return false
        if (zIndex != other.zIndex) return false
        if (draggable != other.draggable) return false

        return true
    }

    /**
     * Mixes the same fields that equals compares, in the same order, so markers that are equal
     * always hash equal.
     */
    override fun hashCode(): Int {
        var result = key.hashCode()
        result = 31 * result + latitude.hashCode()
        result = 31 * result + longitude.hashCode()
        result = 31 * result + iconRes
        // one more slot in the hash sequence that always adds 0
        result = 31 * result
        result = 31 * result + anchorX.hashCode()
        result = 31 * result + anchorY.hashCode()
        result = 31 * result + zIndex.hashCode()
        result = 31 * result + draggable.hashCode()
        return result
    }
}

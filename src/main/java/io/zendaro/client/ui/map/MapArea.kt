/*
 * Models a shaded map region as a list of points. Each rule kind fixes its own fill and border
 * colour resources and its z-index. The z-index values order the kinds as Permitted 0, NoParking
 * 1, SpeedLimited 2 and NoRiding 3. The stroke width resource is shared by all kinds.
 */
package io.zendaro.client.ui.map

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import io.zendaro.client.R
import io.zendaro.client.data.network.dto.Location

sealed class MapArea(
    open val points: List<Location>,
    @ColorRes val fillColor: Int,
    @ColorRes val strokeColor: Int,
    val zIndex: Float
) {
    /**
     * This is not a constructor value and is the same for every kind, yet equals and hashCode
     * still include it.
     */
    @DimenRes val strokeWidth: Int = R.dimen.mapAreaBorderWidth

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MapArea

        if (points != other.points) return false
        if (fillColor != other.fillColor) return false
        if (strokeColor != other.strokeColor) return false
        if (strokeWidth != other.strokeWidth) return false
        if (zIndex != other.zIndex) return false

        return true
    }

    /**
     * Combines the fields with the usual factor of 31. The Int colour and dimension resource ids
     * are added directly rather than hashed.
     */
    override fun hashCode(): Int {
        var result = points.hashCode()
        result = 31 * result + fillColor
        result = 31 * result + strokeColor
        result = 31 * result + strokeWidth
        result = 31 * result + zIndex.hashCode()
        return result
    }

    data class Permitted(override val points: List<Location>)
        : MapArea(points, R.color.mapAreaColorPermitted, R.color.mapAreaBorderColorPermitted, 0f)
    /**
     * The speed limit is the only extra value any kind carries. Its unit is not stated here.
     */
    data class SpeedLimited(override val points: List<Location>, val speedLimit: Int)
        : MapArea(points, R.color.mapAreaColorSpeedLimited, R.color.mapAreaBorderColorSpeedLimited, 2f)
    data class NoRiding(override val points: List<Location>)
        : MapArea(points, R.color.mapAreaColorRestricted, R.color.mapAreaBorderColorRestricted, 3f)
    data class NoParking(override val points: List<Location>)
        : MapArea(points, R.color.mapAreaColorNoParking, R.color.mapAreaBorderColorNoParking, 1f)
}

package io.zendaro.client.ui.map.map

import io.zendaro.client.data.network.dto.Location
import io.zendaro.client.models.MapFilterMode
import io.zendaro.client.ui.map.MapArea
import io.reactivex.rxjava3.functions.Function3
import kotlin.math.PI
import kotlin.math.sin
import kotlin.math.tan

/**
 * Keeps the areas whose polygon contains the location, with edges treated as great-circle arcs.
 * The location and the filter mode pass through unchanged.
 */
internal object AreasContainingLocationFilter : Function3<Location, List<MapArea>, MapFilterMode, Triple<Location, List<MapArea>, MapFilterMode>> {
    override fun apply(location: Location, areas: List<MapArea>, filterMode: MapFilterMode): Triple<Location, List<MapArea>, MapFilterMode> {
        val filteredAreas = areas.filter { area ->
            val polygon = area.points
            val x = location.longitude.toRadians()
            val y = location.latitude.toRadians()
            // A polygon without points contains nothing.
            if (polygon.isEmpty()) return@filter false

            // the first edge runs from the last point back to the first one
            val firstPoint = polygon.last()
            var x0 = firstPoint.longitude.toRadians()
            var y0 = firstPoint.latitude.toRadians()
            var crossings = 0

            for (secondPoint in polygon) {
                val dx = x - x0
                // normalize difference in longitude to get a shortest route between longitudes
                val diffLong = if (dx >= -PI && dx < PI) {
                    dx
                } else {
                    val temp = dx + PI
                    val relDiff = (temp % (2 * PI) + 2 * PI) % (2 * PI)
                    relDiff - PI
                }
                // the location is a vertex of the polygon
                if (y == y0 && diffLong == 0.0) return@filter true

                val x1 = secondPoint.longitude.toRadians()
                val y1 = secondPoint.latitude.toRadians()
                val dx2 = x1 - x0
                // normalize difference in longitude to get a shortest route between longitudes
                val diffLong2 = if (dx2 >= -PI && dx2 < PI) {
                    dx2
                } else {
                    val temp = dx2 + PI
                    val relDiff = (temp % (2 * PI) + 2 * PI) % (2 * PI)
                    relDiff - PI
                }

                // an edge that does not span the location's longitude, touches a pole or is PI long is never a crossing
                if (!(diffLong >= 0 && diffLong >= diffLong2) && !(diffLong < 0 && diffLong < diffLong2) &&
                    !(y <= -PI / 2) && !(y0 <= -PI / 2) && !(y1 <= -PI / 2) &&
                    !(y0 >= PI / 2) && !(y1 >= PI / 2) && !(diffLong2 <= -PI)
                ) {
                    // This is the latitude of the straight line between the edge ends at the
                    // location's longitude, a cheap test done before the exact one.
                    val rawy = (y1 * diffLong + y0 * (diffLong2 - diffLong)) / diffLong2
                    // below the linear latitude of an edge in the northern hemisphere: no crossing
                    if (!(y0 >= 0 && y1 >= 0 && y < rawy)) {
                        // Great-circle edges bend toward the pole. In the southern hemisphere, a
                        // point at or above the straight line is therefore above the arc too.
                        if (y0 <= 0 && y1 <= 0 && y >= rawy || y >= PI / 2) {
                            crossings++
                        } else {
                            // This gives the tangent of the arc's latitude at the location's
                            // longitude. A crossing is counted when the location is on or north of
                            // the arc.
                            var l01 = tan(y0) * sin(diffLong2 - diffLong)
                            l01 += tan(y1) * sin(diffLong)
                            l01 /= sin(diffLong2)
                            if (tan(y) >= l01) {
                                crossings++
                            }
                        }
                    }
                }

                // The end of this edge is the start of the next one.
                x0 = x1
                y0 = y1
            }

            // the location is inside the polygon when the number of crossings is odd (1, 3, 5 ...)
            (crossings and 1) != 0
        }
        return Triple(location, filteredAreas, filterMode)
    }

    fun Double.toRadians() = Math.toRadians(this)
}

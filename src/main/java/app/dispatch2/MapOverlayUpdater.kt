/*
 * Applies one overlay update chosen by mode. Mode 0 replaces secondScooterClusterManager's items,
 * mode 1 reconciles area polygons, and any other value replaces scooterClusterManager's items. The
 * list is untyped and cast by mode: callers pass ScooterMapMarker lists for every mode except 1,
 * which takes MapArea. In mode 1 facade.markerMap is read, then replaced, with new polygons drawn
 * through facade.map2.
 */
package app.dispatch2

import androidx.core.content.ContextCompat
import com.huawei.hms.maps.model.Polygon
import com.huawei.hms.maps.model.PolygonOptions
import io.zendaro.client.R
import io.zendaro.client.common.ext.colorOf
import io.zendaro.client.common.ext.hms.toLatLng
import io.zendaro.client.data.network.dto.Location
import io.zendaro.client.ui.map.MapArea
import io.zendaro.client.ui.map.ScooterMapMarker
import io.zendaro.client.ui.map.facade.hms.HmsMapFacade

class MapOverlayUpdater(
    private val facade: HmsMapFacade,
    private val areas: List<*>,
    private val mode: Int
) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // The list casts are unchecked, so a wrong element type fails only when an element is
        // used.
        when (mode) {
            0 -> facade.secondScooterClusterManager.updateItems(areas as List<ScooterMapMarker>)
            1 -> {
                val mapAreas = areas as List<MapArea>
                // Keep polygons of areas still listed, remove the others, then add the missing ones
                val updated = mutableMapOf<MapArea, Polygon>()
                // Membership uses MapArea equality, so an equal area keeps its old polygon; an
                // empty list removes every polygon.
                facade.markerMap.forEach { (k, v) ->
                    if (k in mapAreas) updated[k] = v else v.remove()
                }
                mapAreas.forEach {
                    if (it !in updated) {
                        // A new polygon takes its points, colours and z-index from the area, and
                        // its stroke width in pixels from a dimension resource.
                        updated[it] = facade.map2.addPolygon(
                            PolygonOptions()
                                .addAll(it.points.map(Location::toLatLng))
                                .fillColor(colorOf(facade.context2, it.fillColor))
                                .strokeColor(ContextCompat.getColor(facade.context2, it.strokeColor))
                                .strokeWidth(facade.context2.resources.getDimension(R.dimen.map_area_line_width))
                                .zIndex(it.zIndex)
                        )
                    }
                }
                // Afterwards markerMap holds exactly the listed areas, one polygon each; a
                // duplicate area is drawn once.
                facade.markerMap = updated
            }
            else -> facade.scooterClusterManager.updateItems(areas as List<ScooterMapMarker>)
        }
    }
}

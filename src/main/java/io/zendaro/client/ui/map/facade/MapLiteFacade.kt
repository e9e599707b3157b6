/*
 * Commands for a reduced map view: moving the camera, showing markers and drawing a ride route.
 */
package io.zendaro.client.ui.map.facade

import io.zendaro.client.ui.map.MapMarker
import io.zendaro.client.ui.map.MapPath
import io.zendaro.client.ui.map.map.MapMove

interface MapLiteFacade {
    fun moveMap(mapMove: MapMove)
    fun showMarkers(markers: List<MapMarker>)
    fun showRoute(route: MapPath.RideRoute)
}

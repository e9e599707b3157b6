/*
 * Forwards each camera-idle event from the Google map to the facade. It publishes the current
 * zoom, calls the cluster, marker and general idle handlers in that order, and then emits a
 * MapPosition built from the camera target, the zoom and the visible bounds.
 */
package app.map.callbacks

import com.google.android.gms.maps.GoogleMap
import io.zendaro.client.common.ext.accept
import io.zendaro.client.common.ext.gms.toLocation
import io.zendaro.client.common.ext.gms.toMapBounds
import io.zendaro.client.ui.map.facade.gms.GmsMapFacade
import io.zendaro.client.ui.map.map.MapPosition

class MapCameraIdleHandler(
        @JvmField val map: GoogleMap,
        @JvmField val facade: GmsMapFacade
) : GoogleMap.OnCameraIdleListener {
    override fun onCameraIdle() {
        map.cameraPosition.zoom.let {
            facade.zoomRelay.accept(map.cameraPosition.zoom)
            facade.clusterIdleHandler.onCameraIdle()
            facade.markersIdleHandler.onCameraIdle()
            facade.cameraIdleHandler.onCameraIdle()
            // The position is emitted last, after the three idle handlers have been called for the
            // same camera stop.
            accept(facade.positionRelay, MapPosition(
                    location = map.cameraPosition.target.toLocation(),
                    zoom = map.cameraPosition.zoom,
                    bounds = map.projection.visibleRegion.latLngBounds.toMapBounds()
            ))
        }
    }
}

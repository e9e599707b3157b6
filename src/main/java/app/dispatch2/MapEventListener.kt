/*
 * Turns map callbacks into events on the facade's relays. Camera idle publishes the current
 * target, zoom and visible bounds; a map click publishes the tapped location; a marker click is
 * matched against the scooter managers, then the parking manager. Closing an info window drops
 * that marker's item from fakeClusterManager.
 */
package app.dispatch2

import com.huawei.hms.maps.HuaweiMap
import com.huawei.hms.maps.model.LatLng
import com.huawei.hms.maps.model.Marker
import io.zendaro.client.common.ext.emit
import io.zendaro.client.common.ext.hms.toLocation
import io.zendaro.client.ui.map.map.MapBounds
import io.zendaro.client.ui.map.map.MapPosition
import io.zendaro.client.ui.map.facade.hms.HmsMapFacade

class MapEventListener(private val facade: HmsMapFacade) : HuaweiMap.OnCameraIdleListener,
    HuaweiMap.OnMarkerClickListener, HuaweiMap.OnMapClickListener, HuaweiMap.OnInfoWindowCloseListener {

    override fun onCameraIdle() {
        val previousZoom = facade.map2.cameraPosition.zoom

        with(facade.map2) {
            // The bounds come from the projection's visible region, so they match what is on
            // screen.
            facade.onMapIdleRelay.emit(
                MapPosition(
                    cameraPosition.target.toLocation(),
                    cameraPosition.zoom,
                    projection.visibleRegion.latLngBounds.run { MapBounds(southwest.toLocation(), northeast.toLocation()) }
                )
            )
        }
    }

    override fun onInfoWindowClose(marker: Marker) {
        // getItem gives null for markers this manager does not hold, so other info windows leave
        // it untouched.
        facade.fakeClusterManager.getItem(marker)?.also(facade.fakeClusterManager::removeItem)
    }

    override fun onMapClick(latLng: LatLng) {
        facade.onMapClickRelay.emit(latLng.toLocation())
    }

    override fun onMarkerClick(marker: Marker): Boolean {
        with(facade) {
            // secondScooterClusterManager is checked only when the first manager has no item, and
            // parking only when neither has one.
            val scooterMarker = scooterClusterManager.getItem(marker)
                ?: secondScooterClusterManager.getItem(marker)
            if (scooterMarker != null) {
                scooterMarkerClickRelay.emit(scooterMarker.scooter)
            } else {
                parkingClusterManager.getItem(marker)?.let { parkingMarkerClickRelay.emit(it.parking) }
            }
        }
        // Returning true marks every marker click as handled, matched or not, so the map's default
        // marker behaviour does not run.
        return true
    }
}

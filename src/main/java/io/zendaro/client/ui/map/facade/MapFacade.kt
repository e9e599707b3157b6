/*
 * Declares calls only, so how scooters, parkings, areas and the location dialog appear is up to
 * each implementation; one object of this type also offers every MapLiteFacade operation.
 */
package io.zendaro.client.ui.map.facade

import com.gojuno.koptional.Optional
import io.zendaro.client.data.network.dto.Location
import io.zendaro.client.ui.map.MapArea
import io.zendaro.client.ui.map.ParkingMapMarker
import io.zendaro.client.ui.map.ScooterMapMarker

/**
 * The interactive map of the map screen, on top of the display-only operations.
 */
interface MapFacade : MapLiteFacade {
    fun showScooterMarkers(scooters: List<ScooterMapMarker>)
    fun showScooterClusters(scooters: List<ScooterMapMarker>)
    fun showParkingMarkers(parkings: List<ParkingMapMarker>)
    /**
     * The parameter is an Optional, so a caller may pass either one parking or none.
     */
    fun showSelectedParking(marker: Optional<ParkingMapMarker>)
    fun showMapAreas(areas: List<MapArea>)
    fun showLocationDialog(title: String, message: String, location: Location)
    fun setMyLocationEnabled(enabled: Boolean)
    fun setMapPadding(left: Int, top: Int, right: Int, bottom: Int)
}

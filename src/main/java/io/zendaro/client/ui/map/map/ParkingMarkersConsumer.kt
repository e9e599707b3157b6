/*
 * Sends each list of parking markers it receives straight to the view's showParkingMarkers, with
 * no filtering or reordering.
 */
package io.zendaro.client.ui.map.map

import io.zendaro.client.ui.map.ParkingMapMarker
import io.reactivex.rxjava3.functions.Consumer

internal class ParkingMarkersConsumer(private val view: MapLayoutView) : Consumer<List<ParkingMapMarker>> {
    override fun accept(parkings: List<ParkingMapMarker>) {
        view.showParkingMarkers(parkings)
    }
}

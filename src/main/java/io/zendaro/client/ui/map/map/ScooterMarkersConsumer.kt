/*
 * Passes each received list of scooter markers, unchanged and in order, to the view's
 * showScooterMarkers method.
 */
package io.zendaro.client.ui.map.map

import io.zendaro.client.ui.map.ScooterMapMarker
import io.reactivex.rxjava3.functions.Consumer

internal class ScooterMarkersConsumer(private val view: MapLayoutView) : Consumer<List<ScooterMapMarker>> {
    override fun accept(scooters: List<ScooterMapMarker>) {
        view.showScooterMarkers(scooters)
    }
}

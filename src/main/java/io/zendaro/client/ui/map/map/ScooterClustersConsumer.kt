/*
 * Hands each received list of scooter markers, unchanged, to the view's showScooterClusters.
 */
package io.zendaro.client.ui.map.map

import io.zendaro.client.ui.map.ScooterMapMarker
import io.reactivex.rxjava3.functions.Consumer

internal class ScooterClustersConsumer(private val view: MapLayoutView) : Consumer<List<ScooterMapMarker>> {
    override fun accept(scooters: List<ScooterMapMarker>) {
        view.showScooterClusters(scooters)
    }
}

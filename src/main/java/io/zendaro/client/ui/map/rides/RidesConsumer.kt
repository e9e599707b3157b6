package io.zendaro.client.ui.map.rides

import io.reactivex.rxjava3.functions.Consumer

/** Passes the rides list to the view for rendering. */
internal class RidesConsumer(private val view: ActiveRidesView) : Consumer<List<ActiveRideItemViewModel>> {
    override fun accept(value: List<ActiveRideItemViewModel>) {
        // The whole list is handed over on every emission, including an empty one.
        view.showRides(value)
    }
}

package io.zendaro.client.ui.map.rides

import io.zendaro.client.data.network.dto.Ride
import io.reactivex.rxjava3.functions.Consumer

/** Passes the rides list to the view for rendering. */
internal class RidesConsumer(private val view: ActiveRidesView) : Consumer<List<Ride>> {
    override fun accept(value: List<Ride>) {
        // The whole list is handed over on every emission, including an empty one.
        view.showRides(value)
    }
}

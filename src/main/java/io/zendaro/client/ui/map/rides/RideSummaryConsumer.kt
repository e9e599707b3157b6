/*
 * Shows the ride summary on the view whenever a ride list arrives, without using the list's
 * contents.
 */
package io.zendaro.client.ui.map.rides

import io.zendaro.client.data.network.dto.Ride
import io.reactivex.rxjava3.functions.Consumer

class RideSummaryConsumer(private val view: ActiveRidesView) :
    Consumer<List<Ride>> {

    override fun accept(rides: List<Ride>) {
        view.showRideSummary()
    }

}

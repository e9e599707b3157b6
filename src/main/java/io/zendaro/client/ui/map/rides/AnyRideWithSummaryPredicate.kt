/*
 * Passes a ride list when at least one ride has a non-null summary, so an empty list always fails.
 */
package io.zendaro.client.ui.map.rides

import io.zendaro.client.data.network.dto.Ride
import io.reactivex.rxjava3.functions.Predicate

object AnyRideWithSummaryPredicate : Predicate<List<Ride>> {
    override fun test(rides: List<Ride>): Boolean {
        return rides.any { it.summary != null }
    }
}

/*
 * Passes when at least one ride's id is missing from the seen set; an empty ride list never
 * passes, since containsAll of nothing is true.
 */
package io.zendaro.client.ui.map.rides

import io.zendaro.client.data.network.dto.Ride
import io.zendaro.client.models.RideId
import io.reactivex.rxjava3.functions.Predicate

class ActiveRidesUnseenPredicate : Predicate<Pair<List<Ride>, Set<RideId>>> {
    override fun test(data: Pair<List<Ride>, Set<RideId>>): Boolean {
        return !data.second.containsAll(data.first.map { ride -> ride.id })
    }
}

/*
 * Returns a new list of the rides sorted ascending by startedAt, where rides with equal start
 * values keep their input order.
 */
package io.zendaro.client.ui.map.rides

import io.zendaro.client.data.network.dto.Ride
import io.reactivex.rxjava3.functions.Function

object SortedRidesMapper : Function<List<Ride>, List<Ride>> {
    override fun apply(rides: List<Ride>): List<Ride> {
        return rides.sortedBy { it.startedAt }
    }
}

package io.zendaro.client.ui.map.rides

import io.zendaro.client.data.network.dto.Ride
import io.reactivex.rxjava3.functions.Predicate

/** Emits the rides list only when at least one ride exists and no ride has a finish time. */
internal object AllRidesUnfinishedPredicate : Predicate<List<Ride>> {
    /**
     * An empty list fails, and one ride with finishedAt set fails the whole list.
     */
    override fun test(rides: List<Ride>): Boolean = rides.isNotEmpty() && rides.all { it.finishedAt == null }
}

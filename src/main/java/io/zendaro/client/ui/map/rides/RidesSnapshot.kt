package io.zendaro.client.ui.map.rides

import io.zendaro.client.data.network.dto.Ride
import io.reactivex.rxjava3.functions.Function

/** Replaces each event with the captured rides list. */
internal class RidesSnapshot(private val rides: List<Ride>) : Function<Unit, List<Ride>> {
    /**
     * Each event yields the list captured at construction, not a fresh one.
     */
    override fun apply(value: Unit): List<Ride> = rides
}

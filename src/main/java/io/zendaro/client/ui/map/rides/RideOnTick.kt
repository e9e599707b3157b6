package io.zendaro.client.ui.map.rides

import io.zendaro.client.data.network.dto.Ride
import io.reactivex.rxjava3.functions.Function

/** Emits the ride on each interval tick. */
internal class RideOnTick(private val ride: Ride) : Function<Long, Ride> {
    /**
     * The tick count is ignored; every tick re-emits the same captured ride.
     */
    override fun apply(tick: Long): Ride = ride
}

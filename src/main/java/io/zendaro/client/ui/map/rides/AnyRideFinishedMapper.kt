package io.zendaro.client.ui.map.rides

import io.zendaro.client.data.network.dto.Ride
import io.reactivex.rxjava3.functions.Function

/** Checks if any ride in the list has finished. */
internal object AnyRideFinishedMapper : Function<List<Ride>, Boolean> {
    /**
     * An empty list gives false; one finished ride is enough for true.
     */
    override fun apply(rides: List<Ride>): Boolean = rides.any { it.isFinished() }
}

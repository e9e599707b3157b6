/*
 * Picks one of three status strings for the rides list; the checks run in order and the first
 * match wins.
 */
package io.zendaro.client.ui.map.rides

import io.zendaro.client.data.network.dto.Ride
import io.zendaro.client.platform.ResourceProvider
import io.reactivex.rxjava3.functions.Function

/** Maps rides list to user-facing status message based on the state of all scooters. */
internal class RideStatusMessageMapper(private val provider: ResourceProvider) : Function<List<Ride>, String> {
    override fun apply(rides: List<Ride>): String {
        // Empty lists land here, and this case wins even when every scooter is also paused.
        if (rides.isEmpty() || rides.all { it.scooter.canBeFinished() }) {
            return provider.getString2(2132082791)
        }

        val isAllPaused = rides.all { it.scooter.isPaused() }

        if (isAllPaused) {
            return provider.getString2(2132082790)
        }

        return provider.getString2(2132082792)
    }
}

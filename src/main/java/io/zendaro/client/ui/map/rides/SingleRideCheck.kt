/*
 * Maps a ride list to true only when it holds exactly one ride.
 */
package io.zendaro.client.ui.map.rides

import io.zendaro.client.data.network.dto.Ride
import io.reactivex.rxjava3.functions.Function

object SingleRideCheck : Function<List<Ride>, Boolean> {
    override fun apply(rides: List<Ride>): Boolean {
        return rides.size == 1
    }

}

/*
 * Maps a ride list to the icon resource of the first ride's scooter, and an empty list throws
 * IndexOutOfBoundsException.
 */
package io.zendaro.client.ui.map.rides

import io.zendaro.client.data.network.dto.Ride
import io.zendaro.client.ui.helpers.scooterIconRes
import io.reactivex.rxjava3.functions.Function

object FirstRideScooterIconMapper : Function<List<Ride>, Int> {
    override fun apply(rides: List<Ride>): Int {
        return rides[0].scooter.scooterIconRes()
    }
}

/*
 * Pairs a click Unit with the current ride list and returns the scooter of the selected ride.
 */
package io.zendaro.client.ui.map.rides

import io.zendaro.client.data.network.dto.Ride
import io.zendaro.client.data.network.dto.Scooter
import io.reactivex.rxjava3.functions.BiFunction

object AlarmRideScooterSelector :
    BiFunction<Unit, List<Ride>, Scooter> {

    override fun apply(u: Unit, rides: List<Ride>): Scooter {
        // first throws NoSuchElementException when no ride is selected, including on an empty
        // list.
        return rides.first { it.isSelected() }.scooter
    }

}

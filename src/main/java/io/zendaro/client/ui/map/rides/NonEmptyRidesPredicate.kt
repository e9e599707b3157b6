/*
 * Lets a ride list through only when it contains at least one ride.
 */
package io.zendaro.client.ui.map.rides

import io.zendaro.client.data.network.dto.Ride
import io.reactivex.rxjava3.functions.Predicate

object NonEmptyRidesPredicate : Predicate<List<Ride>> {
    override fun test(rides: List<Ride>): Boolean {
        return rides.isNotEmpty()
    }

}

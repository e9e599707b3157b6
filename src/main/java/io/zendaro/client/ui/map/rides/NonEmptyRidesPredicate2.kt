/*
 * Passes a ride list only when it holds one or more rides.
 */
package io.zendaro.client.ui.map.rides

import io.zendaro.client.data.network.dto.Ride
import io.reactivex.rxjava3.functions.Predicate

object NonEmptyRidesPredicate2 : Predicate<List<Ride>> {
	override fun test(t: List<Ride>): Boolean {
		return t.isNotEmpty()
	}

}

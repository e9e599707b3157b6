/*
 * Produces a new ride list sorted ascending by startedAt, keeping the input order for ties.
 */
package io.zendaro.client.ui.map.rides

import io.zendaro.client.data.network.dto.Ride
import io.reactivex.rxjava3.functions.Function

object SortedRidesMapper2 : Function<List<Ride>, List<Ride>> {
	override fun apply(t: List<Ride>): List<Ride> {
		return t.sortedBy { it.startedAt }
	}
}

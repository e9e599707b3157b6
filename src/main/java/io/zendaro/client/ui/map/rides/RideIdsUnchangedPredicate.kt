/*
 * Treats two ride lists as unchanged when they hold the same set of ride ids, ignoring order and
 * repeats; for example, [a, b] and [b, a, a] match.
 */
package io.zendaro.client.ui.map.rides

import io.zendaro.client.data.network.dto.Ride
import io.zendaro.client.models.RideId
import io.reactivex.rxjava3.functions.BiPredicate

object RideIdsUnchangedPredicate : BiPredicate<List<Ride>, List<Ride>> {
    override fun test(old: List<Ride>, new: List<Ride>): Boolean {
        val before = old.map { it.id }.toSet()
        val after = new.map { it.id }.toSet()
        return before == after
    }
}

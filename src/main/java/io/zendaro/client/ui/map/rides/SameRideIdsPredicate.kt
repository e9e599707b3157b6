package io.zendaro.client.ui.map.rides

import io.zendaro.client.data.network.dto.Ride
import io.zendaro.client.models.RideId
import io.reactivex.rxjava3.functions.BiPredicate

/** Tells whether both rides lists hold the same set of ride ids. */
internal object SameRideIdsPredicate : BiPredicate<List<Ride>, List<Ride>> {
    override fun test(old: List<Ride>, new: List<Ride>): Boolean {
        // Ids are compared as sets, so neither order nor duplicate rides make two lists differ.
        val oldIds: Set<RideId> = old.map { ride -> ride.id }.toSet()
        val newIds: Set<RideId> = new.map { ride -> ride.id }.toSet()

        return oldIds == newIds
    }
}

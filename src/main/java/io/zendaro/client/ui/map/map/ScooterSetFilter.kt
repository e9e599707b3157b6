/*
 * Copies the scooters currently in a ride from a set into a new list, keeping the set's iteration
 * order and skipping the rest.
 */
package io.zendaro.client.ui.map.map

import io.zendaro.client.data.network.dto.Scooter
import io.reactivex.rxjava3.functions.Function

internal object ScooterSetFilter : Function<Set<Scooter>, List<Scooter>> {
    override fun apply(scooterSet: Set<Scooter>): List<Scooter> {
        val scooters = ArrayList<Scooter>()

        for (scooter in scooterSet) {
            if (scooter.isInRide) {
                scooters.add(scooter)
            }
        }

        return scooters
    }
}

/*
 * For each GPS fix, stores that location in the scooter cache under the single scooter id given at
 * construction, returning a Completable that keeps only the update's completion or failure.
 */
package io.zendaro.client.ui.map.rides

import io.zendaro.client.common.ext.toLocation
import io.zendaro.client.domain.cache.ScooterCache
import io.zendaro.client.models.GpsLocation
import io.zendaro.client.models.ScooterId
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.functions.Function

internal class ScooterAlarmMapper(
    private val scooterCache: ScooterCache,
    private val scooterId: String
) : Function<GpsLocation, Completable> {

    override fun apply(location: GpsLocation): Completable {
        return scooterCache.updateLocation(
            id = ScooterId(scooterId),
            location = location.toLocation()
        ).ignoreElements()
    }

}

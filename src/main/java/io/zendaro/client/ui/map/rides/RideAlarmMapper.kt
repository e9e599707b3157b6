/*
 * Turns a scooter into an alarm action that first waits for a location and then passes it to
 * ScooterAlarmMapper together with the cache and that scooter's id.
 */
package io.zendaro.client.ui.map.rides

import io.zendaro.client.data.network.dto.Scooter
import io.zendaro.client.domain.cache.ScooterCache
import io.zendaro.client.platform.location.GpsProvider
import io.zendaro.client.platform.location.Priority

class RideAlarmMapper(
    private val gpsProvider: GpsProvider,
    private val scooterCache: ScooterCache
) :
    io.reactivex.rxjava3.functions.Function<Scooter, Any> {

    override fun apply(scooter: Scooter): Any {
        // firstOrError takes only the first location and fails if the stream completes without
        // one, so the completable is built at most once per call.
        return gpsProvider
            .observeLocation(Priority.Passive)
            .firstOrError()
            .flatMapCompletable(ScooterAlarmMapper(scooterCache, scooter.id))
    }
}

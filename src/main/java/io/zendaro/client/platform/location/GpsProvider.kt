/*
 * Supplies device locations as RxJava streams after checking the location permission and, except
 * for passive requests, asking for GPS to be on. observeLocation builds one shared stream per
 * Priority and keeps it in ongoingLocations, so later calls with that priority reuse it and new
 * subscribers get the latest value replayed. getCurrentLocation is a one-shot lookup that falls
 * back to the client's current-location source on timeout and to the stored last known location
 * when nothing is found. Both paths round coordinates through toGpsLocation and write fresh fixes
 * to UserStorage, which also backs cachedLocation.
 */
package io.zendaro.client.platform.location

import android.location.Location
import com.jakewharton.rx3.replayingShare
import io.zendaro.client.common.ext.filterFalse
import io.zendaro.client.common.ext.filterTrue
import io.zendaro.client.common.ext.toLocation
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.common.util.AppSchedulers
import io.zendaro.client.data.storage.UserStorage
import io.zendaro.client.models.GpsLocation
import io.zendaro.client.platform.location.client.LocationClient
import io.zendaro.client.platform.location.settings.GpsSettings
import io.zendaro.client.platform.permission.Permission
import io.zendaro.client.platform.permission.PermissionManager
import io.zendaro.client.platform.permission.PermissionStatus.Granted
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import java.util.concurrent.TimeUnit
import kotlin.math.roundToLong
import io.zendaro.client.models.Latitude
import io.zendaro.client.models.Longitude

interface GpsProvider {
    fun getCurrentLocation(priority: Priority, timeout: Long): Maybe<GpsLocation>
    fun observeLocation(priority: Priority): Observable<GpsLocation>

    class Impl(
        private val settings: GpsSettings,
        private val client: LocationClient,
        private val permissions: PermissionManager,
        private val storage: UserStorage,
        schedulers: AppSchedulers
    ) : GpsProvider {

        // getOrPut builds the stream only on the first call for a priority; entries are never
        // removed from the map.
        override fun observeLocation(priority: Priority): Observable<GpsLocation> = ongoingLocations.getOrPut(priority) {
            permissions.observeStatus(Permission.Location)
                    .firstOrError()
                    .flatMap { if (it != Granted) permissions.requestPermission(Permission.Location) else Single.just(Granted) }
                    .flatMapObservable {
                        // Without permission the stream emits at most the stored location and then
                        // completes.
                        when (it) {
                            Granted -> {
                                // Passive updates don't ask for GPS to be enabled
                                val gpsEnabledObs = if (priority == Priority.Passive) {
                                    Observable.just(true)
                                } else {
                                    // True values pass straight through, while each false value
                                    // triggers enableGps and its answer is merged into the same
                                    // stream, so a refusal emits false.
                                    settings.observeGpsEnabled()
                                            .filterTrue()
                                            .mergeWith(
                                                    settings.observeGpsEnabled()
                                                            .filterFalse()
                                                            .switchMapSingle { settings.enableGps() }
                                            )
                                }
                                // distinctUntilChanged keeps repeated true values from restarting
                                // the client subscription, and switchMap drops the previous source
                                // whenever the flag flips.
                                val locationObs = gpsEnabledObs
                                        .distinctUntilChanged()
                                        .switchMap { gpsEnabled ->
                                            when {
                                                gpsEnabled -> client.observeLocation(priority)
                                                else -> client.getCurrentLocationSource().toObservable()
                                            }
                                        }
                                        .map { it.toGpsLocation() }

                                if (priority == Priority.Passive) {
                                    // Passive streams emit the stored location first, if one
                                    // exists, before live updates arrive.
                                    locationObs.startWith(cachedLocation)
                                } else {
                                    locationObs
                                }
                            }

                            else -> cachedLocation.toObservable()
                        }
                    }
                    .doOnNext {
                        // Every emission, cached ones included, is written back as the last known
                        // location.
                        storage.saveLastKnownLocation(it.toLocation())
                        AppLog.logDebug("[GPS] Location (acc=${it.accuracy}m, cached=${it.fromCache})")
                    }
                    .replayingShare()
        }

        // Unlike observeLocation, enableGps is asked for regardless of priority, and a live
        // request with no result within timeout seconds switches to the client's current-location
        // source.
        override fun getCurrentLocation(priority: Priority, timeout: Long): Maybe<GpsLocation> =
                permissions.observeStatus(Permission.Location)
                        .firstOrError()
                        .flatMap { if (it != Granted) permissions.requestPermission(Permission.Location) else Single.just(Granted) }
                        .flatMapMaybe {
                            // Denied permission yields empty, which switchIfEmpty turns into the
                            // stored location; that fallback value is not saved again, since the
                            // save step runs before it.
                            when (it) {
                                Granted -> settings.enableGps()
                                        .flatMapMaybe { gpsEnabled ->
                                            when {
                                                gpsEnabled -> client.requestCurrentLocation(priority)
                                                        .timeout(timeout, TimeUnit.SECONDS, client.getCurrentLocationSource())

                                                else -> client.getCurrentLocationSource()
                                            }
                                        }
                                        .map { it.toGpsLocation() }

                                else -> Maybe.empty()
                            }
                        }
                        .doOnSuccess { storage.saveLastKnownLocation(it.toLocation()) }
                        .switchIfEmpty(cachedLocation)
                        .doOnSuccess { AppLog.logDebug("[GPS] CurLocation (acc=${it.accuracy}m, cached=${it.fromCache})") }

        // Coordinates are rounded to 7 decimal places
        private fun Location.toGpsLocation(): GpsLocation {
            // Example: 52.12345678 times 1e7 is 521234567.8, rounding gives 521234568, and
            // dividing back yields 52.1234568.
            val latitude = (latitude * 1e7).roundToLong() / 1e7
            val longitude = (longitude * 1e7).roundToLong() / 1e7
            // fromCache is true only when the Location's provider string equals cache.
            return GpsLocation(Latitude(latitude), Longitude(longitude), accuracy, provider == "cache")
        }

        private val ongoingLocations = mutableMapOf<Priority, Observable<GpsLocation>>()

        // Storage is read on each subscription on the IO scheduler; a null result gives an empty
        // Maybe, and cached values carry accuracy 0 and fromCache true.
        private val cachedLocation = Maybe
                .fromCallable { storage.getLastKnownLocation()?.let { GpsLocation(it.lat, it.lon, 0f, true) } }
                .subscribeOn(schedulers.ioScheduler)
    }
}

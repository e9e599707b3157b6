/*
 * Keeps the user's stored location in step with the device by merging one-shot fixes, started
 * through refresh, with passive location updates. It also exposes whether a request or an upload
 * is running and the latest upload failure. A refresh passes the requestingRelay gate, waits until
 * location permission is granted and GPS is on, then asks for a low-power fix. Both streams feed
 * one pipeline that drops small moves, uploads each remaining location through the user cache and
 * turns each result into an optional retryable failure.
 */
package io.zendaro.client.domain

import com.gojuno.koptional.Optional
import com.gojuno.koptional.toOptional
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.jakewharton.rxrelay3.Relay
import io.zendaro.client.common.Retryable
import io.zendaro.client.common.ext.filterIfNot
import io.zendaro.client.common.ext.gms.distanceMeters
import io.zendaro.client.common.ext.toLocation
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.data.repository.OpResult
import io.zendaro.client.domain.cache.UserCache
import io.zendaro.client.platform.location.GpsProvider
import io.zendaro.client.platform.location.Priority
import io.zendaro.client.platform.location.settings.GpsSettings
import io.zendaro.client.platform.permission.Permission
import io.zendaro.client.platform.permission.PermissionManager
import io.zendaro.client.platform.permission.PermissionStatus
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.kotlin.addTo

interface UserLocationManager {

    val requestingState: Relay<Boolean>

    val failures: Relay<Optional<Retryable>>

    val locating: Observable<Boolean>

    fun refresh()

    class Impl(
            disposable: CompositeDisposable,
            manager: PermissionManager,
            settings: GpsSettings,
            provider: GpsProvider,
            cache: UserCache
    ) : UserLocationManager {

        private val refreshTrigger = PublishRelay.create<Unit>()

        // Starts false and is set true as soon as a refresh passes filterIfNot against it. It is
        // serialized so that accepts from different threads are delivered one at a time.
        @JvmField val requestingRelay = BehaviorRelay.createDefault(false)
                .toSerialized()

        private val locatingRelay = BehaviorRelay.createDefault(false)
                .toSerialized()

        // Has no initial value, so subscribers see nothing until the first upload result arrives.
        private val failureRelay = BehaviorRelay.create<Optional<Retryable>>()
                .toSerialized()

        override val requestingState: Relay<Boolean>
            get() = requestingRelay

        override val failures: Relay<Optional<Retryable>>
            get() = failureRelay

        override val locating: Observable<Boolean>
            get() = locatingRelay

        init {
            Observable.combineLatest(
                    manager.observeStatus(Permission.Location),
                    settings.observeGpsEnabled(),
                    BiFunction<PermissionStatus, Boolean, Boolean> { status, gpsEnabled ->
                        status == PermissionStatus.Granted && gpsEnabled
                    }
            ).let { combined ->
                Observable.merge(
                        refreshTrigger.filterIfNot(requestingRelay).doOnNext { requestingRelay.accept(true) }
                                .switchMapSingle {
                                    // Completes with the first true from the combined permission
                                    // and GPS state. If that stream ends without a true, the
                                    // Single fails with NoSuchElementException. A newer trigger
                                    // replaces a wait that is still pending.
                                    combined.filter { it }.firstOrError()
                                }
                                .switchMapMaybe {
                                    AppLog.logDebug("[UserLocationManager] Get current location")

                                    // A timeout of Long.MAX_VALUE waits for the fix as long as it
                                    // takes. UserLocationDisabler runs on success, empty completion,
                                    // error or dispose.
                                    provider.getCurrentLocation(
                                            priority = Priority.LowPower,
                                            timeout = Long.MAX_VALUE
                                    ).doFinally(UserLocationDisabler(this@Impl))
                                }
                                .doOnNext { location ->
                                    AppLog.logDebug("[UserLocationManager] Got current location (cached=${location.fromCache})")
                                },

                        provider.observeLocation(Priority.Passive)
                                .filter {
                                    // Cached passive fixes are skipped so that only fresh readings
                                    // can move the stored location.
                                    !it.fromCache
                                }
                )
                        .distinctUntilChanged { oldLocation, newLocation -> oldLocation.distanceMeters(newLocation) < GPS_DISTANCE_THRESHOLD_M }
                        .doOnNext { locatingRelay.accept(true) }
                        .flatMap {
                            AppLog.logDebug("[UserLocation] Update user location")
                            // Uploads may overlap because of flatMap. locatingRelay is set true
                            // before each upload and false after each result. The result is then
                            // mapped so that a failure yields its retryable, while any other
                            // result yields an empty Optional that replaces the last failure.
                            cache.updateUserLocation(it.toLocation())
                        }
                        .doOnNext { locatingRelay.accept(false) }
                        .map { (it as? OpResult.Failure)?.retryable.toOptional() }
                        .subscribe(failureRelay)
            }.addTo(disposable)
        }

        override fun refresh() {
            // The trigger only requests a fix if it passes the requestingRelay gate set up in
            // init.
            refreshTrigger.accept(Unit)
        }

        companion object {
            /**
             * Two consecutive locations closer than this many meters count as equal. The
             * comparison is against the previous item, not the last emitted one, so fixes at 0, 20
             * and 40 km along a line emit only the first.
             */
            private const val GPS_DISTANCE_THRESHOLD_M = 30000.0
        }
    }
}

/*
 * Exposes the rider's rides as reactive streams built on the RideCache active-ride list, and turns
 * rider actions (start, pause, resume, finish, post-ride photo) into RideCache requests. These
 * requests carry a fresh GPS fix and, when chosen, the stored insurance type. Impl builds its
 * shared streams once at construction, and its init block subscribes to the finished-ride stream
 * to send analytics and raise the stored ride count. Action methods each take one snapshot of the
 * active list with firstOrError and branch on its size. Empty and odd cases are logged and often
 * answered with OpResult.Success instead of an error.
 */
package io.zendaro.client.domain

import com.gojuno.koptional.None
import com.gojuno.koptional.Optional
import com.gojuno.koptional.toNullable
import com.gojuno.koptional.toOptional
import io.zendaro.client.models.ScooterId
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.PublishRelay
import com.jakewharton.rxrelay3.Relay
import io.zendaro.client.common.ext.toLocation
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.common.log.recordMessage
import io.zendaro.client.common.util.TimeFacade
import io.zendaro.client.data.network.dto.Ride
import io.zendaro.client.data.network.dto.request.StartRideRequest
import io.zendaro.client.data.repository.OpResult
import io.zendaro.client.domain.analytics.Analytics
import io.zendaro.client.domain.analytics.Analytics.Event
import io.zendaro.client.domain.analytics.Analytics.Param
import io.zendaro.client.domain.analytics.Analytics.UserProperty
import io.zendaro.client.domain.cache.PromoCache
import io.zendaro.client.domain.cache.RideCache
import io.zendaro.client.domain.cache.UserSettingsCache
import io.zendaro.client.models.InsuranceType
import io.zendaro.client.models.RideId
import io.zendaro.client.platform.location.GpsProvider
import io.zendaro.client.platform.location.Priority
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import java.io.File
import kotlin.time.DurationUnit

/**
 * The contract for ride state and ride actions; every action returns an Observable of OpResult
 * from the cache layer.
 */
interface RideManager {

    fun lastFinishedRides(): Observable<List<Ride>>

    fun activeRides(): Observable<List<Ride>>

    fun clear()

    fun deleteRide(rideId: Long): Observable<OpResult<Unit>>

    fun finishRide(rideId: Long): Observable<OpResult<Unit>>

    fun finishAllRides(): Observable<OpResult<Unit>>

    fun hasActiveRide(): Observable<Boolean>

    fun hasNoActiveRide(): Observable<Boolean>

    fun startRide(scooterId: String, insuranceOn: Boolean, quickAccess: Boolean): Observable<OpResult<Unit>>

    fun isRidePaused(): Observable<Boolean>

    fun canPause(): Observable<Boolean>

    fun sendPostRidePhoto(
        file: File,
        mimeType: String
    ): Observable<OpResult<Unit>>

    fun dismissRide(rideId: Long): Observable<OpResult<Unit>>

    fun resumeRide(): Observable<OpResult<Unit>>

    fun pauseRide(
        file: File,
        mimeType: String
    ): Observable<OpResult<Unit>>

    /**
     * The streams below are derived from rideCache.activeRides and created once per instance; only
     * the init block subscribes eagerly, tied to the given CompositeDisposable.
     */
    class Impl(
        disposable: CompositeDisposable,
        private val rideCache: RideCache,
        private val promoCache: PromoCache,
        private val userSettingsCache: UserSettingsCache,
        gpsProvider: GpsProvider,
        featureFlagManager: FeatureFlagManager,
        analytics: Analytics,
        facade: TimeFacade
    ) : RideManager {

        // A location fix flagged as coming from cache is dropped, and an empty result becomes
        // None. Start, finish and pause then send a null location instead of failing when no fresh
        // fix arrives.
        private val locationSingle = gpsProvider
            .getCurrentLocation(Priority.High, 10)
            .filter { it.fromCache.not() }
            .map { it.toLocation().toOptional() }
            .defaultIfEmpty(None)

        // Serialized, so accept calls from several threads reach the finished-ride stream one at a
        // time.
        private val clearRelay: Relay<Unit> = PublishRelay.create<Unit>().toSerialized()

        // The single source that every derived stream in this class reads.
        private val activeRides: Observable<List<Ride>> = rideCache
            .activeRides

        // Rides that dropped out of the active list since the previous emission. A list with a ride
        // still starting or finishing is passed over, so a group's rides, settled one by one, come out together.
        private val lastFinishedRides = activeRides
            .filter { rides -> rides.none { it.state.isTransitional() } }
            .map { list -> list.map { it.id }.toSet() }
            .distinctUntilChanged()
            .buffer(2, 1)
            .map { (previous, current) -> previous - current }
            .filter { it.isNotEmpty() }
            .mergeWith(
                clearRelay.map { emptySet<RideId>() }
            )
            .switchMap { rideIds ->
                rideCache
                    .ridesRelay
                    .map { it.filter { it.id in rideIds } }
            }
            .replayingShare()

        // Emits only on changes between having some active ride and having none.
        private val hasActiveRide: Observable<Boolean> = activeRides
            .map(List<Ride>::isNotEmpty)
            .distinctUntilChanged()

        // The negation of hasActiveRide, so it also emits only on changes.
        private val hasNoActiveRide: Observable<Boolean> = hasActiveRide
            .map(Boolean::not)

        // True only when the app is not locked, exactly one ride is active and that ride is not
        // paused. A group of several rides therefore never offers pause. combineLatest emits
        // nothing until both sources have emitted once.
        private val canPause: Observable<Boolean> = Observable.combineLatest(
            featureFlagManager.isAppLocked,
            activeRides,
            { appLocked, rides -> !appLocked && rides.size == 1 && !rides[0].isPaused }
        ).distinctUntilChanged()

        // False for no rides and for groups; true only for a single paused ride.
        private val isRidePaused: Observable<Boolean> = activeRides
            .map { it.size == 1 && it[0].isPaused }
            .distinctUntilChanged()

        // Reports each finished set once. Sets are compared by their ride ids, so later updates to
        // the same rides from ridesRelay do not count again. Because of withLatestFrom, a set that
        // arrives before rideCount has emitted is dropped.
        init {
            lastFinishedRides
                .filter { it.isNotEmpty() }
                .distinctUntilChanged { old, new ->
                    old.map { it.id }
                        .toSet() == new.map { it.id }
                        .toSet()
                }
                .withLatestFrom(rideCache.rideCount, ::Pair)
                .subscribe { (rides, rideCount) ->
                    when (rides.size) {
                        // A single finished ride. Its minutes are truncated by toLong, so a ride
                        // of 14 min 50 s counts as 14.
                        1 -> rides[0].let { ride ->
                            val duration = ride.duration(facade).toLong(DurationUnit.MINUTES).toInt()
                            // Counted as one single ride, with its minutes added to the running
                            // duration property.
                            analytics.incrementUserProperty(UserProperty.SingleRides, 1)
                            analytics.incrementUserProperty(UserProperty.RideDuration, duration)
                            // The price goes to analytics as a Double.
                            analytics.trackEvent(
                                Event.RideFinished,
                                Param.Type to "Single",
                                Param.Duration to duration,
                                Param.Price to ride.price.toDouble(),
                                Param.Reason to ride.finishReason.value
                            )
                        }
                    }
                    // A group: minutes are truncated per ride before summing, so rides of 3 min 40
                    // s and 5 min 20 s give 3 + 5 = 8. Prices are summed as doubles.
                    if (rides.size > 1) {
                        val duration = rides.map { ride ->
                            ride.duration(facade).toLong(DurationUnit.MINUTES).toInt()
                        }.sum()

                        val price = rides.map { ride ->
                            ride.price.toDouble()
                        }.sum()

                        // One group adds 1 to GroupRides regardless of how many vehicles it had.
                        analytics.incrementUserProperty(UserProperty.GroupRides, 1)
                        analytics.incrementUserProperty(UserProperty.RideDuration, duration)

                        // The reason is taken from the first ride only.
                        analytics.trackEvent(
                            Event.RideFinished,
                            Param.Type to "Group",
                            Param.Duration to duration,
                            Param.Price to price,
                            Param.Reason to rides.first().finishReason.value
                        )
                    }

                    // The count grows by the number of rides in the set, for example 4 stored plus
                    // a group of 3 gives 7.
                    rideCache.rideCount.accept(rides.size + rideCount)
                }
                .addTo(disposable)
        }

        override fun lastFinishedRides(): Observable<List<Ride>> = lastFinishedRides

        override fun activeRides(): Observable<List<Ride>> = activeRides

        // Makes lastFinishedRides emit an empty list, so a later sendPostRidePhoto finds no
        // finished ride. The init block filters the empty list out, so no analytics are sent.
        override fun clear() {
            clearRelay.accept(Unit)
        }

        // Passes the id straight to the cache's group-ride refresh; the result comes from there.
        override fun deleteRide(rideId: Long): Observable<OpResult<Unit>> {
            return rideCache.refreshGroupRide(rideId)
        }

        // Waits for the location step before sending the finish; the location is null when no
        // fresh fix was found.
        override fun finishRide(rideId: Long): Observable<OpResult<Unit>> {
            return locationSingle.flatMapObservable { location ->
                rideCache.finishRide(
                    rideId = rideId,
                    location = location.toNullable()
                )
            }
        }

        // Acts on the current active list only; later emissions are ignored.
        override fun finishAllRides(): Observable<OpResult<Unit>> = activeRides
            .firstOrError()
            .flatMapObservable { rides ->
                when {
                    // Nothing cached as active: a cache refresh is requested and success is
                    // reported, so the caller treats the finish as done.
                    rides.isEmpty() -> {
                        AppLog.instance.recordMessage("Try to finish ride but there are no active rides in cache")
                        rideCache.refreshRequests.accept(Unit)
                        Observable.just<OpResult<Unit>>(OpResult.Success(Unit))
                    }
                    // Several rides: the group id comes from the first ride that has one, and the
                    // whole group is stopped with one request.
                    rides.size != 1 -> {
                        val groupRideId = rides.firstNotNullOfOrNull { it.groupRideId }

                        when (groupRideId) {
                            // No ride carries a group id, so only the first ride is finished and
                            // the others stay active.
                            null -> {
                                AppLog.instance.recordMessage("Try to finish group ride but none ride has group ID")
                                finishRide(rides[0].id.value)
                            }
                            else -> locationSingle
                                .flatMapObservable { location ->
                                    rideCache.stopGroupRide(groupRideId.value, location.toNullable())
                                }
                        }
                    }
                    else -> finishRide(rides[0].id.value)
                }
            }

        override fun hasActiveRide(): Observable<Boolean> = hasActiveRide

        override fun hasNoActiveRide(): Observable<Boolean> = hasNoActiveRide

        // Resolves the insurance choice first, then the location, and only then sends the start
        // request.
        override fun startRide(
            scooterId: String,
            insuranceOn: Boolean,
            quickAccess: Boolean
        ): Observable<OpResult<Unit>> {
            // Reads the stored insurance type once and rewraps its value as an InsuranceType.
            return (if (insuranceOn) {
                userSettingsCache
                    .insuranceType
                    .firstOrError()
                    .map { InsuranceType(it.value).toOptional() }
            } else {
                // Insurance off: the request is sent with a null insurance.
                Single.just<Optional<InsuranceType>>(None)
            })
                .flatMapObservable { insuranceType ->
                    locationSingle
                        .flatMapObservable { location ->
                            rideCache.startRide(
                                StartRideRequest(
                                    scooterId = ScooterId(scooterId),
                                    insurance = insuranceType.toNullable(),
                                    userLocation = location.toNullable(),
                                    fromQrNfc = quickAccess
                                )
                            )
                        }
                }
                .doOnNext {
                    // Promo data is refreshed only after a successful start; every result,
                    // including failures, is still passed on.
                    if (it is OpResult.Success) {
                        promoCache.refreshRequests.accept(Unit)
                    }
                }
        }

        override fun isRidePaused(): Observable<Boolean> = isRidePaused

        override fun canPause(): Observable<Boolean> = canPause

        override fun sendPostRidePhoto(
            file: File,
            mimeType: String
        ): Observable<OpResult<Unit>> {
            // The photo is attached to the first ride of the most recent finished set that has none
            // yet (a group asks one per vehicle). With no finished ride, it reports success without uploading.
            return lastFinishedRides
                .firstOrError()
                .flatMapObservable { rides ->
                    when {
                        // Nothing to attach to: logged, and success is returned without uploading.
                        rides.isEmpty() -> {
                            AppLog.instance.recordMessage("Try to send post-ride photo but there are no finished rides in cache")
                            Observable.just<OpResult<Unit>>(OpResult.Success(Unit))
                        }
                        else -> rideCache.uploadPhoto(file, (rides.firstOrNull { !it.photoUploaded } ?: rides[0]).id.value, mimeType)
                    }
                }
        }

        // Dismissing is a refresh of that ride's data in the cache.
        override fun dismissRide(rideId: Long): Observable<OpResult<Unit>> {
            return rideCache.refreshRide(rideId)
        }

        // Any anomaly is logged first. The request is then decided separately in
        // flatMapObservable, so logging never blocks it.
        override fun resumeRide(): Observable<OpResult<Unit>> {
            return activeRides
                .firstOrError()
                .doOnSuccess { rides ->
                    when {
                        rides.isEmpty() -> AppLog.instance.recordMessage("Try to resume not active ride")
                        rides.size != 1 -> AppLog.instance.recordMessage("Try to resume not single ride (rides=${rides.map { it.id }})")
                        !rides[0].isPaused -> AppLog.instance.recordMessage("Try to resume not paused ride (ride=${rides[0].id})")
                    }
                }
                .flatMapObservable { rides ->
                    when {
                        // Only the first ride is checked. If it is paused, it is resumed even when
                        // several rides are active, and the cache's pauseRide is called with the
                        // id of its current pause. Otherwise success is returned with no request.
                        rides.isNotEmpty() && rides[0].isPaused -> {
                            val ride = rides[0]
                            rideCache.pauseRide(ride.id.value, ride.pause()!!.id)
                        }
                        else -> Observable.just<OpResult<Unit>>(OpResult.Success(Unit))
                    }
                }
        }

        // Like resumeRide, this logs an unexpected list size but still acts. With several active
        // rides, only the first one is paused.
        override fun pauseRide(
            file: File,
            mimeType: String
        ): Observable<OpResult<Unit>> {
            return activeRides
                .firstOrError()
                .doOnSuccess { rides ->
                    when {
                        rides.isEmpty() -> AppLog.instance.recordMessage("Try to pause not active ride")
                        rides.size != 1 -> AppLog.instance.recordMessage("Try to pause not single ride (rides=${rides.map { it.id }})")
                    }
                }
                .flatMapObservable { rides ->
                    when {
                        // No active ride: success is reported and the photo is not sent.
                        rides.isEmpty() -> Observable.just<OpResult<Unit>>(OpResult.Success(Unit))
                        else -> locationSingle
                            .flatMapObservable { location ->
                                rideCache.pauseWithPhoto(
                                    rideId = rides[0].id.value,
                                    file = file,
                                    mimeType = mimeType,
                                    location = location.toNullable()
                                )
                            }
                    }
                }
        }
    }
}

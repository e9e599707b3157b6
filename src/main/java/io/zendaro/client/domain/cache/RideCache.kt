/*
 * Keeps an in-memory list of the user's rides that every change passes through. Repository results
 * and server pushes become Command messages, and a single scan in Impl's init folds them into the
 * current list. The result is published on a replaying relay, exposed as ridesRelay and, filtered
 * to unfinished rides, as activeRides. Each public operation calls RideRepo, feeds a successful
 * result back as a command, and gives the caller only success or failure. Background streams wait
 * on rides in transitional states, re-fetch active rides that drop out of a server refresh or
 * whose scooters changed, and keep a stored total ride count in step with storage and analytics.
 */
package io.zendaro.client.domain.cache

import com.gojuno.koptional.None
import com.gojuno.koptional.Optional
import com.gojuno.koptional.Some
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.jakewharton.rxrelay3.Relay
import io.zendaro.client.common.Retryable
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.common.util.AppSchedulers
import io.zendaro.client.data.network.dto.GroupRide
import io.zendaro.client.data.network.dto.Location
import io.zendaro.client.data.network.dto.Ride
import io.zendaro.client.data.network.dto.RidePause
import io.zendaro.client.data.network.dto.request.StartRideRequest
import io.zendaro.client.data.repository.OpResult
import io.zendaro.client.data.repository.RideRepo
import io.zendaro.client.data.repository.WebSocketRepo
import io.zendaro.client.data.repository.filterSuccess
import io.zendaro.client.data.storage.UserStorage
import io.zendaro.client.domain.analytics.Analytics
import io.zendaro.client.models.RideId
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import java.io.File
import java.util.concurrent.TimeUnit

interface RideCache : BaseCache {
    val activeRides: Observable<List<Ride>>

    fun startRide(request: StartRideRequest): Observable<OpResult<Unit>>

    fun finishRide(
        rideId: Long,
        location: Location?
    ): Observable<OpResult<Unit>>

    fun uploadPhoto(
        file: File,
        rideId: Long,
        mimeType: String
    ): Observable<OpResult<Unit>>

    fun refreshRide(rideId: Long): Observable<OpResult<Unit>>
    fun refreshGroupRide(groupRideId: Long): Observable<OpResult<Unit>>
    fun stopGroupRide(groupRideId: Long, location: Location?): Observable<OpResult<Unit>>

    fun pauseRide(rideId: Long, pauseId: Long): Observable<OpResult<Unit>>
    fun pauseWithPhoto(
        rideId: Long,
        file: File,
        mimeType: String,
        location: Location?
    ): Observable<OpResult<Unit>>

    /**
     * Same list that activeRides filters, ended rides included; a value pushed into it from
     * outside bypasses the reducer and is overwritten by the reducer's next result.
     */
    val ridesRelay: Relay<List<Ride>>

    fun refreshRides()

    /**
     * Total number of the user's rides, starting at 0; values after the initial load are saved to
     * storage and sent to analytics.
     */
    val rideCount: Relay<Int>
    val errors: Observable<Optional<Retryable>>

    companion object

    class Impl(
        private val disposables: CompositeDisposable,
        private val userStorage: UserStorage,
        private val rideRepo: RideRepo,
        repo: WebSocketRepo,
        private val userCache: UserCache,
        private val analytics: Analytics,
        schedulers: AppSchedulers
    ) : BaseCache.Impl(disposables), RideCache {
        /**
         * Messages folded by the reducer in init; every change to the cached list goes through one
         * of them, so changes are applied one at a time in arrival order.
         */
        sealed class Command {
            data class ReplaceActive(val list: List<Ride>) : Command()
            data class Replace(val list: List<Ride>) : Command()
            data class Update(val ride: Ride) : Command()
            data class UpdateGroup(val group: GroupRide) : Command()
            data class UpdatePause(val pause: RidePause) : Command()
            data class PhotoUploaded(val rideId: RideId) : Command()
        }

        /**
         * Serialized so that commands accepted from callbacks on different threads reach the
         * reducer one after another.
         */
        private val commands = PublishRelay.create<Command>().toSerialized()

        /**
         * Holds the last reduced list and replays it to new subscribers; it has no value until the
         * reducer emits its first result.
         */
        private val rides: Relay<List<Ride>> =
            BehaviorRelay.create<List<Ride>>().toSerialized()

        /**
         * A ride counts as active while endedAt is null; ended rides are filtered out here but
         * stay in rides.
         */
        override val activeRides: Observable<List<Ride>> = rides.map { it.filter { it.endedAt == null } }

        override val rideCount = BehaviorRelay.createDefault(0).toSerialized()
        /**
         * No initial value, so subscribers see nothing until the first wait on a transitional ride
         * completes; None means the last wait succeeded.
         */
        override val errors = BehaviorRelay.create<Optional<Retryable>>().toSerialized()

        init {
            // Loads the stored ride count on the io scheduler and pushes it into rideCount.
            Single
                .fromCallable { userStorage.getTotalRideCount() }
                .subscribeOn(schedulers.ioScheduler)
                .subscribe(rideCount)
                .addTo(disposables)

            // skip(2) drops the first two values this subscriber sees, normally the replayed
            // default 0 and the count loaded from storage, so only later counts (from refreshRides
            // or clear) are written back; distinctUntilChanged skips repeats, so 12, 12, 13 saves
            // 12 then 13.
            rideCount
                .skip(2)
                .distinctUntilChanged()
                .subscribe {
                    userStorage.setTotalRideCount(it)
                    analytics.setUserProperty(Analytics.UserProperty.Rides, it)
                }
                .addTo(disposables)

            // Receives lists of rides that need re-fetching, from the reducer's ReplaceActive case
            // and from scooter updates.
            val activeRideManager = PublishRelay.create<List<Ride>>().toSerialized()

            // refresh the whole group ride when all given rides belong to one group, else each ride on its own
            activeRideManager
                .map {
                    // Rides without a groupRideId are ignored here: for A in group 7 and B with no
                    // group the set is {7} and the group is refreshed; for A in 7 and B in 9
                    // singleOrNull gives null and each ride is refreshed alone.
                    val groupRideIds = it.mapNotNull { it.groupRideId }
                    it to groupRideIds.toSet().singleOrNull()
                }
                .distinctUntilChanged()
                .switchMap { (rides, groupRideId) ->
                    if (groupRideId == null) {
                        // switchMap cancels the refreshes for the previous list when a new one
                        // arrives, and distinctUntilChanged before it drops an identical
                        // list-and-group pair arriving twice in a row.
                        Observable.merge(rides.map { refreshRide(it.id.value) })
                    } else {
                        refreshGroupRide(groupRideId.value)
                    }
                }
                .subscribe()
                .addTo(disposables)

            // Each ride in a transitional state is waited on through rideRepo.waitForRide; flatMap
            // keeps waits from earlier emissions running alongside new ones. A success clears
            // errors and merges the ride, a failure publishes its retryable.
            activeRides
                .filter { it.isNotEmpty() }
                .flatMap { Observable.merge(it.filter { it.state.isTransitional() }.map { rideRepo.waitForRide(it.id.value) }) }
                .subscribe {
                    when (it) {
                        is OpResult.Success -> {
                            errors.accept(None)
                            commands.accept(Command.Update(it.value))
                        }

                        is OpResult.Failure -> errors.accept(Some(it.retryable))
                    }
                }
                .addTo(disposables)

            // The single reducer: scan starts from an empty list, skip(1) drops that seed so rides
            // gets no value until the first command, and distinctUntilChanged stops a command that
            // leaves the list equal from re-emitting it.
            commands
                .scan(listOf<Ride>()) { list, command ->
                    when (command) {
                        is Command.Update -> {
                            // The updated ride moves to the front; if it is active and in a group,
                            // every other active ride takes its group id. With [B active, C ended]
                            // and A active in group 5, the result is [A, B with group 5, C].
                            val newList = list.filter { it.id != command.ride.id }
                            val a = command.ride
                            if (a.endedAt == null && a.groupRideId != null) {
                                listOf(a) + newList.map {
                                    if (it.endedAt == null) it.copy(
                                        groupRideId = a.groupRideId
                                    )
                                    else it
                                }
                            } else {
                                listOf(a) + newList
                            }
                        }

                        is Command.UpdateGroup -> {
                            // Drops cached rides that the group contains and appends the group's
                            // rides at the end; an empty group list keeps every ride and appends
                            // nothing, leaving the list unchanged.
                            val newList = list.filter { ride ->
                                command.group.rides
                                    .takeIf { it.isNotEmpty() }
                                    ?.none { it.id == ride.id }
                                    ?: true
                            }
                            newList + command.group.rides
                        }

                        is Command.PhotoUploaded -> {
                            // An unknown ride id leaves the list as is; otherwise the ride keeps
                            // its position with photoUploaded set.
                            val index = list.indexOfFirst { it.id == command.rideId }
                            if (index < 0) list
                            else list.toMutableList().also { it[index] = it[index].copy(photoUploaded = true) }
                        }

                        is Command.UpdatePause -> {
                            // The pause goes first in the ride's pauses, replacing any with the
                            // same id, and the ride moves to the front; a pause for a ride not in
                            // the list changes nothing.
                            val ride = list.firstOrNull { it.id == command.pause.rideId } ?: return@scan list
                            val newPauses = listOf(command.pause) + ride.pauses.filterNot { it.id == command.pause.id }
                            listOf(ride.copy(pauses = newPauses)) + (list - ride)
                        }

                        is Command.ReplaceActive -> {
                            // Locally active rides absent from the server's active list, or all of
                            // them when that list is empty. With local [A active, B active, C
                            // ended] and server [B'] sharing B's id, this is [A]; A is sent for
                            // refresh and the result is [C, A with state NONE, B'].
                            val currentActiveRides = list
                                .filter { it.endedAt == null }
                                .filter { ride -> command.list.takeIf { it.isNotEmpty() }?.none { it.id == ride.id } ?: true }
                            // refresh locally active rides that are missing from the new active list
                            currentActiveRides.takeIf { it.isNotEmpty() }?.let { activeRideManager.accept(it) }
                            // keep them, with their state reset, next to the new active rides
                            (list.filterNot { it.endedAt == null } + currentActiveRides.map { it.copy(state = Ride.State.NONE) }) + command.list
                        }

                        is Command.Replace ->
                            command.list
                    }
                }
                .skip(1)
                .distinctUntilChanged()
                .subscribe(rides)
                .addTo(disposables)

            // Updates are batched over this many seconds and then held as long again, so a scooter
            // change reaches activeRideManager about two to four seconds later. Only scooters not
            // rented count, withLatestFrom discards batches until activeRides has emitted once,
            // and only active rides on an updated scooter are passed on.
            val SECOND_DELAY = 2L

            // refresh active rides whose scooters were updated
            repo.scooterUpdates
                .filter { !it.isRented() }
                .buffer(SECOND_DELAY, TimeUnit.SECONDS)
                .filter { it.isNotEmpty() }
                .delay(SECOND_DELAY, TimeUnit.SECONDS)
                .withLatestFrom(activeRides) { updatedScooters, rides ->
                    rides
                        .filter { ride -> updatedScooters.any { scooter -> scooter.id == ride.scooter.id } }
                }
                .filter { it.isNotEmpty() }
                .subscribe(activeRideManager)
                .addTo(disposables)
        }

        override val ridesRelay: Relay<List<Ride>>
            get() = rides

        /**
         * Ignores refreshTag and fetches active rides only.
         */
        override fun fetchData(refreshTag: Any): Observable<OpResult<List<Ride>>> {
            return rideRepo.getActiveRides()
        }

        override fun onRefreshed(
            data: Any,
            refreshTag: Any
        ) {
            // Unchecked cast: data is taken to be the List<Ride> from fetchData. Going through
            // ReplaceActive keeps ended rides already cached and re-fetches locally active rides
            // missing from this list.
            val list = data as List<Ride>
            AppLog.logDebug("[Cache] Rides are refreshed (${list.size})")
            commands.accept(Command.ReplaceActive(list))
        }

        override fun refreshRides() {
            // The caller gets no result, failures never reach the subscriber, and the subscription
            // lives in disposables. totalCount feeds rideCount, which the init chain then saves
            // and reports.
            rideRepo
                .getRides(1, 5)
                .filterSuccess()
                .subscribe { page ->
                    rideCount.accept(page.totalCount)

                    val rides = page.items
                    // A finished ride in the returned page marks both general onboarding steps
                    // done; a bike ride marks the bike start and finish hints shown.
                    if (rides.isNotEmpty() && rides.any { it.state == Ride.State.Finished }) {
                        userStorage.setOnboardingRulesShown()
                        userStorage.setOnboardingFinished()
                    }
                    if (rides.isNotEmpty() && rides.any { it.scooter.isBike() }) {
                        userStorage.setOnboardingStartRideBikeShown()
                        userStorage.setOnboardingFinishRideBikeShown()
                    }
                }
                .addTo(disposables)
        }

        /**
         * Waits for the user's city before starting. doOnNext runs before map, so the new ride is
         * already at the front of rides when the caller sees Success; the ride itself is not
         * passed on.
         */
        override fun startRide(request: StartRideRequest): Observable<OpResult<Unit>> =
            userCache.user
                .waitForUserCityToContinue()
                .flatMapObservable {
                    rideRepo.startRide(request)
                }
                .doOnNext {
                    if (it is OpResult.Success) {
                        commands.accept(Command.Update(it.value))
                    }
                }
                .map {
                    when (it) {
                        is OpResult.Success -> OpResult.Success(Unit)
                        is OpResult.Failure -> OpResult.Failure(it.retryable)
                    }
                }

        override fun finishRide(
            rideId: Long,
            location: Location?
        ): Observable<OpResult<Unit>> {
            // The returned ride replaces the cached one; once its endedAt is set it leaves
            // activeRides but stays in rides.
            return rideRepo.finishRide(rideId, location)
                .doOnNext {
                    if (it is OpResult.Success) {
                        commands.accept(
                            Command.Update(
                                it.value
                            )
                        )
                    }
                }
                .map {
                    when (it) {
                        is OpResult.Success -> OpResult.Success(Unit)
                        is OpResult.Failure -> OpResult.Failure(it.retryable)
                    }
                }
        }

        override fun uploadPhoto(
            file: File,
            rideId: Long,
            mimeType: String
        ): Observable<OpResult<Unit>> {
            // Success only sets the local photoUploaded flag; the ride is not re-fetched.
            return rideRepo.uploadPhoto(file, rideId, mimeType)
                .doOnNext {
                    if (it is OpResult.Success) {
                        commands.accept(Command.PhotoUploaded(RideId(rideId)))
                    }
                }
                .map {
                    when (it) {
                        is OpResult.Success -> OpResult.Success(Unit)
                        is OpResult.Failure -> OpResult.Failure(it.retryable)
                    }
                }
        }

        override fun refreshRide(rideId: Long): Observable<OpResult<Unit>> {
            // Used by activeRideManager for rides not sharing one group; a ride not yet cached is
            // added at the front.
            return rideRepo.getRide(rideId)
                .doOnNext {
                    if (it is OpResult.Success) {
                        commands.accept(Command.Update(it.value))
                    }
                }
                .map {
                    when (it) {
                        is OpResult.Success -> OpResult.Success(Unit)
                        is OpResult.Failure -> OpResult.Failure(it.retryable)
                    }
                }
        }

        override fun refreshGroupRide(groupRideId: Long): Observable<OpResult<Unit>> {
            // Used by activeRideManager when the rides share one group; the group's rides replace
            // their cached copies.
            return rideRepo.getGroupRideDetails(groupRideId)
                .doOnNext {
                    if (it is OpResult.Success) {
                        commands.accept(Command.UpdateGroup(it.value))
                    }
                }
                .map {
                    when (it) {
                        is OpResult.Success -> OpResult.Success(Unit)
                        is OpResult.Failure -> OpResult.Failure(it.retryable)
                    }
                }
        }

        override fun stopGroupRide(groupRideId: Long, location: Location?): Observable<OpResult<Unit>> {
            // Calls rideRepo.joinGroupRide and merges the returned group the same way
            // refreshGroupRide does.
            return rideRepo.joinGroupRide(groupRideId, location)
                .doOnNext {
                    if (it is OpResult.Success) {
                        commands.accept(Command.UpdateGroup(it.value))
                    }
                }
                .map {
                    when (it) {
                        is OpResult.Success -> OpResult.Success(Unit)
                        is OpResult.Failure -> OpResult.Failure(it.retryable)
                    }
                }
        }

        override fun pauseRide(rideId: Long, pauseId: Long): Observable<OpResult<Unit>> {
            // Calls rideRepo.resumeRide with both ids; the returned pause is merged into its
            // ride's pauses, replacing one with the same id.
            return rideRepo.resumeRide(rideId, pauseId)
                .doOnNext {
                    if (it is OpResult.Success) {
                        commands.accept(Command.UpdatePause(it.value))
                    }
                }
                .map {
                    when (it) {
                        is OpResult.Success -> OpResult.Success(Unit)
                        is OpResult.Failure -> OpResult.Failure(it.retryable)
                    }
                }
        }

        override fun pauseWithPhoto(
            rideId: Long,
            file: File,
            mimeType: String,
            location: Location?
        ): Observable<OpResult<Unit>> {
            // Like startRide, waits for the user's city first; the pause returned by
            // rideRepo.pauseRide is merged through UpdatePause.
            return userCache.user
                .waitForUserCityToContinue()
                .flatMapObservable {
                    rideRepo.pauseRide(rideId, file, mimeType, location)
                }
                .doOnNext {
                    if (it is OpResult.Success) {
                        commands.accept(Command.UpdatePause(it.value))
                    }
                }
                .map {
                    when (it) {
                        is OpResult.Success -> OpResult.Success(Unit)
                        is OpResult.Failure -> OpResult.Failure(it.retryable)
                    }
                }
        }

        /**
         * After the base clear, empties rides through the reducer and resets rideCount to 0; that
         * 0 passes the skip(2) chain, so it is also saved and reported unless the previous value
         * seen there was 0.
         */
        override fun clear() {
            super.clear()
            commands.accept(Command.Replace(emptyList()))
            rideCount.accept(0)
        }
    }
}

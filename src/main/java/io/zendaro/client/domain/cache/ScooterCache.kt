/*
 * Keeps one in-memory map of scooters keyed by id, and publishes its values as a set. Every change
 * to the map is sent as a Command into a single serialized relay and folded into the map, which is
 * then stored in a behavior relay. Commands come from map-bounds refreshes, scooter updates and
 * removals pushed over the websocket, changes in bookings and active rides, and single-scooter
 * fetches. Whether a pushed or fetched scooter is kept or dropped depends on its status and on the
 * current bookings and rides. A non-forced refresh only goes out once the remote-config interval
 * has passed since the last refresh.
 */
package io.zendaro.client.domain.cache

import com.gojuno.koptional.Optional
import com.gojuno.koptional.toOptional
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.common.util.AppSchedulers
import io.zendaro.client.common.util.TimeFacade
import io.zendaro.client.data.network.dto.Booking
import io.zendaro.client.data.network.dto.Location
import io.zendaro.client.data.network.dto.Ride
import io.zendaro.client.data.network.dto.Scooter
import io.zendaro.client.data.repository.OpResult
import io.zendaro.client.data.repository.ScootersRepo
import io.zendaro.client.data.repository.WebSocketRepo
import io.zendaro.client.domain.FeatureFlagManager
import io.zendaro.client.domain.RemoteConfigManager
import io.zendaro.client.models.ScooterId
import io.zendaro.client.ui.map.map.MapBounds
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.Observables
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import kotlinx.datetime.Instant
import java.util.concurrent.TimeUnit
import kotlin.time.DurationUnit

/**
 * [ScooterCache] is a single data source for all sorts of scooters: the ones that are free,
 * the ones that are on charge and the ones that are taken by current user.
 *
 * It also collects updated scooters via websocket subscription.
 *
 * Important thing is that ScooterCache stores scooters only inside last requested map bounds.
 */
interface ScooterCache : BaseCache {

    /**
     * Returns actual scooters inside the last requested map bounds as a Set.
     */
    fun observeScooters(): Observable<Set<Scooter>>

    /**
     * Refreshes scooters inside the given [bounds] (if was not refreshed for the last
     * [io.zendaro.client.models.RemoteConfig.scootersRefreshIntervalSec] seconds
     * or [force] argument is true).
     */
    fun refresh(bounds: MapBounds, force: Boolean)

    /**
     * Returns an observable of (possibly absent?) [Scooter] object with the given [id].
     */
    fun findById(id: ScooterId): Observable<Optional<Scooter>>

    /**
     * Fetches an actual scooter by the given [id] and store it in the cache.
     */
    fun fetchScooter(id: ScooterId): Observable<OpResult<Scooter>>


    /**
     * Passes the call straight to the repository and leaves the cached map unchanged.
     */
    fun updateLocation(id: ScooterId, location: Location): Observable<OpResult<Unit>>

    /**
     * The map is never edited in place. Each source turns its data into a Command, and the scan in
     * init folds that command into a new map.
     */
    class Impl(
        private val disposables: CompositeDisposable,
        private val scootersRepo: ScootersRepo,
        repo: WebSocketRepo,
        private val userCache: UserCache,
        private val bookingCache: BookingCache,
        private val rideCache: RideCache,
        private val remoteConfigManager: RemoteConfigManager,
        private val featureFlagManager: FeatureFlagManager,
        schedulers: AppSchedulers,
        private val timeFacade: TimeFacade
    ) : BaseCache.Impl(disposables), ScooterCache {

        // Each variant describes one change applied to the previous map inside the scan.
        sealed class Command {
            data class Remove(val scooter: Scooter) : Command()
            /**
             * Updates are applied before removals, so a scooter that is in both lists ends up
             * removed.
             */
            data class UpdateOrRemove(val toUpdate: List<Scooter>, val toRemove: List<Scooter>) :
                Command()

            data class UpdateSome(val scooters: List<Scooter>) : Command()
            data class Update(val scooter: Scooter) : Command()
            /**
             * Drops every cached entry whose status is in statuses, then inserts the given
             * scooters. Entries with any other status survive.
             */
            data class Replace(
                val statuses: List<Scooter.Status>,
                val scooters: List<Scooter>
            ) : Command()
        }

        // Several upstreams emit into this relay, one of them on the computation scheduler, so
        // accept calls are serialized before they reach the scan.
        private val commands = PublishRelay.create<Command>().toSerialized()
        // Starting in the distant past means the first non-forced refresh always passes.
        private val lastRefresh = BehaviorRelay.createDefault(
            Instant.DISTANT_PAST
        )

        // There is no default value, so observers get nothing until the first command has been
        // folded.
        private val scootersRelay = BehaviorRelay.create<Map<ScooterId, Scooter>>().toSerialized()

        // Only the values are exposed, so callers never see the id keys.
        private val scooters = scootersRelay.map {
            it.values.toSet()
        }

        init {
            // The scan starts from an empty seed. skip(1) drops that seed so subscribers never see
            // a fake empty map, and distinctUntilChanged drops maps equal to the previous one.
            commands
                .scan(emptyMap<ScooterId, Scooter>()) { cache, cmd ->
                    when (val c = cmd) {
                        is Command.Remove -> {
                            // Each branch copies the map first, so the map already emitted
                            // downstream is never mutated.
                            cache.toMutableMap()
                                .apply { remove(ScooterId(c.scooter.id)) }
                        }
                        is Command.Update -> {
                            cache.toMutableMap()
                                .apply { set(ScooterId(c.scooter.id), c.scooter) }
                        }
                        is Command.UpdateSome -> {
                            cache.toMutableMap()
                                .apply {
                                    c.scooters.forEach {
                                        this[io.zendaro.client.models.ScooterId(it.id)] = it
                                    }
                                }
                        }
                        is Command.UpdateOrRemove -> cache.toMutableMap().apply {
                            c.toUpdate.forEach { this[io.zendaro.client.models.ScooterId(it.id)] = it }
                            c.toRemove.forEach { remove(io.zendaro.client.models.ScooterId(it.id)) }
                        }
                        is Command.Replace -> {
                            // Example: the cache holds A (Free) and B (My), and
                            // Replace(visibleStatuses, [C]) arrives. A is dropped, B is kept, and
                            // C is added.
                            cache.filterValues { it.status !in c.statuses }
                                .toMutableMap()
                                .apply {
                                    c.scooters.forEach {
                                        this[ScooterId(it.id)] = it
                                    }
                                }
                        }
                    }
                }
                .skip(1)
                .distinctUntilChanged()
                .subscribe(scootersRelay)
                .addTo(disposables)

            // Websocket updates are collected in one-second buffers, and each non-empty batch is
            // split against the latest bookings and rides. Because withLatestFrom is used, batches
            // are lost until both caches have emitted.
            Observable
                .merge(
                    repo.scooterUpdates
                        .buffer(1, TimeUnit.SECONDS, schedulers.computationScheduler)
                        .filter { list -> list.isNotEmpty() }
                        .withLatestFrom(
                            bookingCache.bookings,
                            rideCache.activeRides
                        ) { updated, bookings, rides ->
                            val toUpdate = updated.filter {
                                // A scooter that is no longer visible, for example one that went
                                // to Repair or was booked by someone else, is removed instead of
                                // updated.
                                isScooterVisible(it, bookings, rides)
                            }

                            val toRemove = updated.filterNot {
                                isScooterVisible(it, bookings, rides)
                            }
                            Command.UpdateOrRemove(
                                toUpdate = toUpdate,
                                toRemove = toRemove
                            )
                        },
                    repo.scooterRemovals
                        .map { Command.Remove(it) },
                    bookingCache
                        .bookings
                        .startWithItem(emptyList()) // empty list so that the first bookings have a previous value
                        .buffer(2, 1)
                        .map { (prev, current) ->
                            val newBookings = current.map { it.scooter }
                            // detect canceled bookings: previous ones whose scooter is no longer booked
                            val canceledBookings = prev.filter { old ->
                                current.none { it.scooter.id == old.scooter.id }
                            }.map {
                                // Example: prev holds a booking of scooter X and current is empty,
                                // so X is emitted with status Free and shows up on the map again.
                                it.scooter.copy(status = Scooter.Status.Free)
                            }
                            // Scooters that are still booked are put in as they appear in their
                            // bookings.
                            newBookings + canceledBookings
                        }
                        .filter { it.isNotEmpty() }
                        .map {
                            // An empty list means nothing changed and is filtered out above.
                            Command.UpdateSome(it)
                        },
                    rideCache
                        .activeRides
                        .filter { it.isNotEmpty() }
                        .map { rides ->
                            Command.UpdateSome(
                                rides.map { it.scooter }
                            )
                        }
                )
                .subscribe(commands)
                .addTo(disposables)
        }

        // Decides whether a scooter belongs in the cache. This is used for websocket batches and
        // for single fetches.
        private fun isScooterVisible(
            scooter: Scooter,
            bookings: List<Booking>,
            rides: List<Ride>
        ): Boolean {
            return when (scooter.status) {
            Scooter.Status.Free,
            Scooter.Status.OnCharge,
            Scooter.Status.NoGeo,
            Scooter.Status.OutOfZone -> true
            // A My scooter is only shown if the current bookings contain it.
            Scooter.Status.My -> {
                if (bookings.isEmpty()) return false
                return bookings.any { booking -> booking.scooter.id == scooter.id }
            }
            // Scooters under repair are never shown.
            Scooter.Status.Repair -> false
            // statuses of scooters in a ride
            else -> {
                // Any other status is treated as a ride status, and the scooter is kept only if it
                // belongs to an active ride.
                if (rides.isEmpty()) return false
                return rides.any { ride -> ride.scooter.id == scooter.id }
            }
            }
        }

        override fun observeScooters(): Observable<Set<Scooter>> = scooters

        // Waits until the user has a city, then reads the bikes flag once and queries the current
        // bounds. The request must be a MapBounds, or the cast throws.
        override fun fetchData(request: Any): Observable<OpResult<List<Scooter>>> = userCache
            .user
            .waitForUserCityToContinue()
            .flatMapObservable {
                featureFlagManager.isBikes.firstOrError().flatMapObservable { supportBikes ->
                    scootersRepo.findInBounds(
                        bounds = request as MapBounds,
                        // load scooters only if bikes are unavailable
                        category = if (supportBikes) null else Scooter.Category.Scooter
                    )
                }
            }

        // Records the refresh time that the throttle in refresh uses. Replace with visibleStatuses
        // swaps out only the free-type scooters, so booked and ride scooters outside the new
        // result are kept.
        override fun onRefreshed(data: Any, refreshTag: Any) {
            data as List<Scooter>
            AppLog.logDebug("[Cache] Scooters are refreshed (${data.size})")
            lastRefresh.accept(timeFacade.now())
            commands.accept(Command.Replace(visibleStatuses, data))
        }

        // A forced refresh bypasses the interval check entirely.
        override fun refresh(bounds: MapBounds, force: Boolean) {
            if (force) {
                refreshRequestRelay.accept(bounds)
            } else {
                Observables.combineLatest(
                    remoteConfigManager.configRelay,
                    lastRefresh
                )
                    .firstOrError()
                    .filter { (config, refreshedAt) ->
                        val passed = timeFacade.now() - refreshedAt
                        // Example: the interval is 30 and the last refresh was 40 seconds ago, so
                        // 40 > 30 and a request goes out. At 20 seconds the Maybe completes empty
                        // and nothing is requested.
                        passed.toDouble(DurationUnit.SECONDS) > config.scootersRefreshIntervalSec
                    }
                    .map { bounds }
                    .subscribe(refreshRequestRelay, RxJavaPlugins::onError, {}, disposables)
            }
        }

        // Emits again on every change to the map, with an empty Optional while the id is not
        // cached.
        override fun findById(id: ScooterId) = scootersRelay.map {
            it[id].toOptional()
        }

        // The network result is returned unchanged. Storing it in the cache happens as a side
        // effect, and only for a Success.
        override fun fetchScooter(id: ScooterId): Observable<OpResult<Scooter>> {
            return scootersRepo
                .getScooter(id = id.value)
                .doOnNext { result ->
                    if (result is OpResult.Success) {
                        val scooter = result.value
                        // Takes a one-time snapshot of bookings and rides, so this waits until
                        // both caches have emitted.
                        val bookings = bookingCache.bookings.firstOrError()
                        val rides = rideCache.activeRides.firstOrError()
                        Single
                            .zip(
                                bookings,
                                rides
                            ) { b, r ->
                                if (isScooterVisible(scooter, b, r)) {
                                    // An invisible scooter is removed, so a stale entry does not
                                    // stay in the cache.
                                    Command.Update(scooter)
                                } else Command.Remove(scooter)
                            }
                            .subscribe(commands, RxJavaPlugins::onError, disposables)
                    }

                }
        }

        override fun updateLocation(id: ScooterId, location: Location): Observable<OpResult<Unit>> {
            return scootersRepo.updateScooterLocation(id.value, location)
        }
    }

    companion object {
        /**
         * These are the statuses that isScooterVisible accepts unconditionally, and the statuses
         * that a bounds refresh replaces.
         */
        val visibleStatuses = listOf(
            Scooter.Status.Free,
            Scooter.Status.OnCharge,
            Scooter.Status.NoGeo,
            Scooter.Status.OutOfZone
        )
    }
}

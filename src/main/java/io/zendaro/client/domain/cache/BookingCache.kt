/*
 * Keeps the user's current bookings in memory and keeps them in step with server updates, active
 * rides and booking expiry. Every change is sent as a Command to one relay and folded by scan into
 * the bookings relay, so the list is only written by that pipeline. A refresh pipeline drops
 * bookings that have expired, or sets a timer for the earliest expiry, while new rides and scooter
 * updates showing a scooter as not booked send removal commands. bookScooter and unBookScooter
 * call the repository, push Add or Remove on success, and unbookingScooter reports which scooter
 * is being cancelled.
 */
package io.zendaro.client.domain.cache

import com.gojuno.koptional.None
import com.gojuno.koptional.Optional
import com.gojuno.koptional.Some
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.jakewharton.rxrelay3.Relay
import io.zendaro.client.common.ext.filterIfBoth
import io.zendaro.client.common.ext.isPast
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.common.log.recordMessage
import io.zendaro.client.common.util.TimeFacade
import io.zendaro.client.data.network.dto.Booking
import io.zendaro.client.data.repository.BookingRepo
import io.zendaro.client.data.repository.OpResult
import io.zendaro.client.data.repository.WebSocketRepo
import io.zendaro.client.models.ScooterId
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.withLatestFrom
import java.util.concurrent.TimeUnit

interface BookingCache : BaseCache {
    class Impl(
        disposable: CompositeDisposable,
        private val bookingRepo: BookingRepo,
        repo: WebSocketRepo,
        private val userCache: UserCache,
        cache: RideCache,
        facade: TimeFacade,
    ) : BaseCache.Impl(disposable), BookingCache {
        /**
         * Each case is one edit that the scan in the first init block applies to the current list.
         */
        sealed class Command {
            data class Replace(val list: List<Booking>) : Command() {
                override fun toString(): String {
                    return "Replace(list=$list)"
                }
            }

            data class Add(val value: Booking) : Command() {
                override fun toString(): String {
                    return "Add(value=$value)"
                }
            }

            data class Remove(val scooterId: String) : Command() {
                override fun toString(): String {
                    return "Remove(scooterId=$scooterId)"
                }
            }

            data class RemoveSome(val scooterIds: ArrayList<ScooterId>) : Command() {
                override fun toString(): String {
                    return "RemoveSome(scooterIds=$scooterIds)"
                }
            }
        }

        /**
         * Serialized because it is fed both by the merged pipeline and by repository callbacks, so
         * accepts from several threads are delivered one at a time.
         */
        private val commands: Relay<Command> = PublishRelay.create<Command>().toSerialized()

        private val refreshRelay: Relay<Unit> = PublishRelay.create<Unit>().toSerialized()

        /**
         * Has no default, so subscribers see nothing until the first command has produced a list.
         */
        override val bookings: Relay<List<Booking>> = BehaviorRelay.create<List<Booking>>().toSerialized()

        /**
         * Holds the scooter whose cancellation is in flight, or None when there is none.
         */
        private val bookInProgress: Relay<Optional<ScooterId>> =
            BehaviorRelay.createDefault<Optional<ScooterId>>(None).toSerialized()

        /**
         * Add puts the new booking first, and Remove and RemoveSome match on scooter id. skip(1)
         * drops the empty seed of scan. distinctUntilChanged drops equal lists, for example a
         * RemoveSome whose ids are not in the list.
         */
        init {
            disposable +=
                commands
                    .scan(emptyList<Booking>()) { list, cmd ->
                        when (cmd) {
                            is Command.Add -> listOf(cmd.value) + list
                            is Command.Remove -> list.filter { it.scooter.id != cmd.scooterId }
                            is Command.Replace -> cmd.list
                            is Command.RemoveSome ->
                                list.filter { scooter ->
                                    !cmd.scooterIds.contains(ScooterId(scooter.scooter.id))
                                }
                        }
                    }
                    .skip(1)
                    .distinctUntilChanged()
                    .subscribe(bookings)
        }

        init {
            // startWithItem makes the pipeline run once without a refresh call. Each new bookings
            // list restarts the inner switchMap, which cancels any pending expiry timer, and the
            // empty filter keeps the minByOrNull below non-null.
            val doRefresh = refreshRelay
                .startWithItem(Unit)
                .switchMap { bookings }
                .filter { it.isNotEmpty() }
                .switchMap { all ->
                    // Expired bookings are dropped at once, otherwise wait for the earliest one to expire
                    val expired = all.filter { it.expireAt.isPast(facade) }
                    if (expired.isNotEmpty()) {
                        Observable.just(Command.RemoveSome(ArrayList(expired.map { ScooterId(it.scooter.id) })))
                    } else {
                        // Example: bookings expiring in 5 and 12 minutes give a 300000 ms timer,
                        // then Remove for the first. The shorter list re-enters the switchMap and
                        // schedules the 12-minute one.
                        val cb = all.minByOrNull { it.expireAt }!!
                        Observable
                            .timer(
                                (cb.expireAt - facade.now()).inWholeMilliseconds,
                                TimeUnit.MILLISECONDS
                            )
                            .map { Command.Remove(cb.scooter.id) }
                    }
                }

            // Removes the booking of every scooter that has an active ride.
            val rideListener = cache.activeRides
                .filter { it.isNotEmpty() }
                .map { rides -> Command.RemoveSome(ArrayList(rides.map { ScooterId(it.scooter.id) })) }

            // withLatestFrom drops scooter updates that arrive before bookings has a value. A
            // Remove is sent only when the scooter reports not booked and is still in the list.
            val scooterUpdates: Observable<Command> = repo.scooterUpdates
                .withLatestFrom(bookings)
                .filterIfBoth { scooter, list ->
                    !scooter.isBooked() &&
                        list.isNotEmpty() &&
                        list.any { it.scooter.id == scooter.id }
                }
                .map { scooter -> Command.Remove(scooter.id) }

            // This forms a loop: commands update bookings, which doRefresh and scooterUpdates read
            // to make further commands.
            disposable += Observable
                .merge(doRefresh, rideListener, scooterUpdates)
                .subscribe(commands)
        }


        override fun refresh() = refreshRelay.accept(Unit)

        override val unbookingScooter: Observable<Optional<ScooterId>>
            get() = bookInProgress

        /**
         * Reads the current list once, and an id not in it is logged and reported as Success
         * without a network call.
         */
        override fun unBookScooter(id: String): Observable<OpResult<Unit>> =
            bookings
                .take(1)
                .flatMap { bookings ->
                    val first = bookings.firstOrNull { it.scooter.id == id }
                    if (first == null) {
                        AppLog.recordMessage("[BookingCache] Trying to un-book non-booked scooter ($id)")
                        return@flatMap Observable.just<OpResult<Unit>>(OpResult.Success(Unit))
                    }
                    // Cleared on each result and again in doFinally, so it also resets on error or
                    // disposal.
                    bookInProgress.accept(Some(ScooterId(id)))
                    bookingRepo
                        .cancelBooking(first.id)
                        .doOnNext { res ->
                            if (res is OpResult.Success) {
                                commands.accept(Command.Remove(id))
                            }
                            bookInProgress.accept(None)
                        }
                        .doFinally { bookInProgress.accept(None) }
                }
                .map<OpResult<Unit>> {
                    // Maps the repository result to Unit, keeping the retryable flag of a failure.
                    when (it) {
                        is OpResult.Success -> OpResult.Success(Unit)
                        is OpResult.Failure -> OpResult.Failure(it.retryable)
                    }
                }

        /**
         * Waits for the user's city before fetching, then prepends the returned booking through
         * Add on success.
         */
        override fun bookScooter(id: String): Observable<OpResult<Unit>> =
            userCache.user
                .waitForUserCityToContinue()
                .flatMapObservable { bookingRepo.getBooking(id) }
                .doOnNext { res ->
                    if (res is OpResult.Success) commands.accept(Command.Add(res.value))
                }.map<OpResult<Unit>> {
                    when (it) {
                        is OpResult.Success -> OpResult.Success(Unit)
                        is OpResult.Failure -> OpResult.Failure(it.retryable)
                    }
                }

        /**
         * The token is not used, and the whole list comes from the repository.
         */
        override fun fetchData(token: Any): Observable<OpResult<List<Booking>>> =
            bookingRepo.bookings

        override fun onRefreshed(data: Any, refreshTag: Any) {
            // The data is cast to List<Booking> and replaces the list completely.
            val list = data as List<Booking>
            AppLog.logDebug("[Cache] Bookings are refreshed (${list.size})")
            commands.accept(Command.Replace(list))
        }

        override fun clear() {
            super.clear()
            // Empties the list through the command path, and an already empty list is not emitted
            // again because of distinctUntilChanged.
            commands.accept(Command.Replace(emptyList()))
        }
    }

    val bookings: Relay<List<Booking>>
    fun bookScooter(id: String): Observable<OpResult<Unit>>
    fun unBookScooter(id: String): Observable<OpResult<Unit>>
    val unbookingScooter: Observable<Optional<ScooterId>>
    fun refresh()
}

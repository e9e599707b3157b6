/*
 * Keeps the user's current radar as an Optional in a relay and stops it on its own when its expiry
 * time passes. start, update and stop call the repository and copy the outcome into the relay,
 * then reduce the result to OpResult<Unit>. A NotFoundException from update or stop means the
 * radar no longer exists remotely, so local state is cleared. Any None in the relay, whether from
 * clear or from the timer, cancels the pending expiry.
 */
package io.zendaro.client.domain.cache

import com.gojuno.koptional.None
import com.gojuno.koptional.Optional
import com.gojuno.koptional.Some
import com.gojuno.koptional.rxjava3.filterSome
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.Relay
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.common.util.TimeFacade
import io.zendaro.client.data.network.dto.Location
import io.zendaro.client.data.network.dto.Radar
import io.zendaro.client.data.network.dto.request.RadarParams
import io.zendaro.client.data.network.errors.NotFoundException
import io.zendaro.client.data.repository.OpResult
import io.zendaro.client.data.repository.RadarRepo
import io.zendaro.client.domain.analytics.Analytics
import io.zendaro.client.models.RadarId
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import java.util.concurrent.TimeUnit
import com.gojuno.koptional.toNullable

interface RadarCache : BaseCache {

    val relay: Relay<Optional<Radar>>

    fun stopRadar(): Observable<OpResult<Unit>>
    fun startRadar(params: RadarParams): Observable<OpResult<Unit>>
    fun updateRadar(location: Location): Observable<OpResult<Unit>>

    class Impl(
        disposable: CompositeDisposable,
        private val repo: RadarRepo,
        private val userCache: UserCache,
        facade: TimeFacade,
        analytics: Analytics
    ) : BaseCache.Impl(disposable), RadarCache {

        // Created with no value, so firstOrError in stopRadar and updateRadar waits until
        // something is first accepted.
        override val relay = BehaviorRelay.create<Optional<Radar>>().toSerialized()

        init {
            // switchMap drops the previous timer on every new value. For a radar whose expireAt is
            // 90 s after facade.now(), the timer fires after 90000 ms, logs RadarStopped with
            // reason Timer, and feeds None back into this same relay. That None switches to never.
            // A past expireAt gives a negative delay, which RxJava's timer treats as zero. Only
            // this timer path sends the analytics event.
            disposable += relay
                .switchMap { radar ->
                    when (radar) {
                        is Some -> {
                            Observable
                                .timer(
                                    radar.value.expireAt.minus(facade.now()).inWholeMilliseconds,
                                    TimeUnit.MILLISECONDS
                                )
                                .doOnNext {
                                    analytics.trackEvent(
                                        Analytics.Event.RadarStopped,
                                        Analytics.Param.Reason to "Timer"
                                    )
                                }
                                .map { None }
                        }
                        None -> {
                            Observable.never<Optional<Radar>>()
                        }
                    }
                }
                .subscribe(relay)
        }

        override fun stopRadar(): Observable<OpResult<Unit>> {
            // If the relay holds None, filterSome empties the chain and the returned Observable
            // completes without emitting and without any repository call.
            return relay
                .firstOrError()
                .filterSome()
                .flatMapObservable { radar ->
                    repo.deleteRadar(radar.id.value)
                }
                .doOnNext { result ->
                    when (result) {
                        is OpResult.Success -> clear()
                        is OpResult.Failure -> {
                            // Failures other than NotFoundException leave the radar in place so
                            // the stop can be retried.
                            when (result.retryable.cause) {
                                is NotFoundException -> clear()
                            }
                        }
                    }
                }
                .map { result ->
                    when (result) {
                        is OpResult.Success -> OpResult.Success(Unit)
                        is OpResult.Failure -> OpResult.Failure(result.retryable)
                    }
                }
        }

        override fun fetchData(refreshTag: Any): Observable<OpResult<Optional<Radar>>> {
            // Unlike startRadar, this does not wait for the user's city.
            return repo.activeRadar
        }

        override fun onRefreshed(data: Any, refreshTag: Any) {
            // Unchecked cast: data of another type fails here before the relay is touched.
            data as Optional<Radar>
            val id = data.toNullable()?.id
            AppLog.logDebug("[Cache] Radar is refreshed ($id)")
            relay.accept(data)
        }

        override fun clear() {
            super.clear()
            // Accepting None also cancels any pending expiry timer in the switchMap above.
            relay.accept(None)
        }

        override fun startRadar(params: RadarParams): Observable<OpResult<Unit>> {
            return userCache.user
                .waitForUserCityToContinue()
                .flatMapObservable { repo.searchRadars(params) }
                .doOnNext { result ->
                    (result as? OpResult.Success)?.let {
                        // The new radar goes into the relay, which starts its expiry timer.
                        // Failures leave the relay unchanged.
                        relay.accept(Some(it.value))
                    }
                }
                .map { result ->
                    when (result) {
                        is OpResult.Success -> OpResult.Success(Unit)
                        is OpResult.Failure -> OpResult.Failure(result.retryable)
                    }
                }
        }

        override fun updateRadar(location: Location): Observable<OpResult<Unit>> {
            // Same empty-completion behaviour as stopRadar when no radar is held.
            return relay
                .firstOrError()
                .filterSome()
                .flatMapObservable { radar ->
                    repo.updateRadarLocation(radar.id.value, location)
                }
                .doOnNext { result ->
                    when (result) {
                        is OpResult.Success -> relay.accept(Some(result.value))
                        is OpResult.Failure -> {
                            // A successful update above replaced the radar with the server's copy,
                            // restarting the timer from its expireAt. Here, only NotFoundException
                            // drops local state.
                            when (result.retryable.cause) {
                                is NotFoundException -> clear()
                            }
                        }
                    }
                }
                .map { result ->
                    when (result) {
                        is OpResult.Success -> OpResult.Success(Unit)
                        is OpResult.Failure -> OpResult.Failure(result.retryable)
                    }
                }
        }
    }
}

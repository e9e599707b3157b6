/*
 * Provides a shared refresh pipeline for caches. Requests sent to refreshRequests are throttled,
 * dropped if they repeat the request in flight, and fetched through the subclass's fetchData.
 * Successes go to onRefreshed, and failures are published as a Retryable on retryState. refreshing
 * reports whether a fetch is running, and the pipeline stays subscribed until the given
 * CompositeDisposable is disposed.
 */
package io.zendaro.client.domain.cache

import com.gojuno.koptional.None
import com.gojuno.koptional.Optional
import com.gojuno.koptional.Some
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import io.zendaro.client.common.Retryable
import io.zendaro.client.common.ext.className
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.common.log.recordException
import io.zendaro.client.data.network.errors.ConnectivityException
import io.zendaro.client.data.network.errors.NoInternetException
import io.zendaro.client.data.network.errors.UnauthorizedException
import io.zendaro.client.data.repository.OpResult
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.withLatestFrom
import java.util.concurrent.TimeUnit

interface BaseCache {
    val refreshRequests: Consumer<Any>
    fun clear()
    val refreshing: Observable<Boolean>
    val retryState: Observable<Optional<Retryable>>

    data object ForceToRefresh

    abstract class Impl(appSubs:CompositeDisposable): BaseCache {
        /**
         * Holds the request being fetched, or None when idle. Starting with None makes refreshing
         * emit false at once.
         */
        private val refreshStateRelay = BehaviorRelay.createDefault<Optional<Any>>(None).toSerialized()
        protected val refreshRequestRelay = PublishRelay.create<Any>().toSerialized()
        private val retryStateRelay = BehaviorRelay.create<Optional<Retryable>>().toSerialized()
        final override val refreshing: Observable<Boolean> = refreshStateRelay.map { it is Some<*> }

        init {
            // Passes at most one request per 100 ms and keeps the latest. A request equal to the
            // one in flight is dropped unless it is ForceToRefresh, so sending Unit twice while
            // Unit loads fetches once.
            val refreshRequestsMapped = refreshRequestRelay
                    .throttleLatest(100,TimeUnit.MILLISECONDS)
                    .withLatestFrom(refreshStateRelay)
                    .filter { it.first == ForceToRefresh || it.first != it.second.toNullable() }
                    .map { it.first }
            // switchMap discards an older fetch's result once a newer request passes the filter.
            refreshRequestsMapped.doOnNext {
                // Marks the request as in flight and clears the last retry offer before fetching.
                refreshStateRelay.accept(Some(it))
                retryStateRelay.accept(None)
            }.switchMap { input ->
                fetchData(input)
                        .map { input to it }
            }.subscribe {(refreshTag,operationResult) ->
                operationResult as OpResult<*>
                // Cleared before dispatch, so refreshing is already false when onRefreshed or the
                // retry offer runs.
                refreshStateRelay.accept(None)
                when (operationResult) {
                    is OpResult.Success -> onRefreshed(operationResult.value as Any, refreshTag)
                    is OpResult.Failure -> {
                        // Connectivity, no-internet and unauthorized failures are not recorded.
                        // Every failure still gets a retry offer.
                        operationResult.retryable.cause
                                .takeIf { it !is ConnectivityException && it !is UnauthorizedException && it !is NoInternetException }
                                ?.also { AppLog.recordException(it, "[$className] Refresh error") }
                        val refresh = { refreshRequestRelay.accept(ForceToRefresh) }
                        retryStateRelay.accept(Some(operationResult.retryable.let {
                            // Retrying the failed request also forces a new refresh
                            Retryable({ it.retry(); refresh() }, it.cancel, it.cause)
                        }))
                    }
                }
            }.addTo(appSubs)
        }

        /**
         * Resets only the state relays and leaves the pipeline subscribed, so a fetch already
         * running still delivers its result.
         */
        override fun clear() {
            retryStateRelay.accept(None)
            refreshStateRelay.accept(None)
        }

        final override val refreshRequests: Consumer<Any> get() = refreshRequestRelay
        final override val retryState: Observable<Optional<Retryable>> get() = retryStateRelay
        protected abstract fun onRefreshed(data: Any, refreshTag: Any)
        protected abstract fun fetchData(request: Any): Observable<out OpResult<*>>
    }
}

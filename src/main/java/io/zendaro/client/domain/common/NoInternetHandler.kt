/*
 * Pauses Rx streams that fail with NoInternetException, resubscribes them once retrying is allowed
 * again, and publishes a shared connected flag. Every wrapped stream and the connectivity watcher
 * share one BehaviorRelay. Some(false) marks a failure, Some(true) marks a successful emission,
 * and None is a resume signal that wakes waiting streams without changing the connected value.
 */
package io.zendaro.client.domain.common

import com.gojuno.koptional.None
import com.gojuno.koptional.Optional
import com.gojuno.koptional.Some
import com.gojuno.koptional.rxjava3.filterSome
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.Relay
import io.zendaro.client.common.ext.filterIfNot
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.data.network.errors.NoInternetException
import io.zendaro.client.platform.Connectivity
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign

interface NoInternetHandler {
    val connected: Observable<Boolean>

    fun resumeRetrying()

    fun <T : Any> retryOnConnectivity(observable: Observable<T>): Observable<T>

    class Impl(disposable: CompositeDisposable, connectivity: Connectivity) : NoInternetHandler {
        // Starts at Some(true), so connected first reports true. It is serialized because several
        // wrapped streams and the connectivity callback all call accept on it.
        val stateRelay: Relay<Optional<Boolean>> =
            BehaviorRelay.createDefault<Optional<Boolean>>(Some(true)).toSerialized()
        override val connected: Observable<Boolean>

        init {
            // distinctUntilChanged runs before filterSome, so a None between two Some(true) values
            // lets true be emitted twice.
            connected = stateRelay
                .distinctUntilChanged()
                .filterSome()
            val observable = connectivity.stateChanges.filterIfNot(connected)
                .filter { connectivity.isConnected }
                .subscribe {
                    resumeRetrying()
                }
            // The subscription lives until the caller's CompositeDisposable is disposed.
            disposable += observable
        }

        override fun resumeRetrying() {
            AppLog.logDebug("Retrying paused by connectivity error streams")
            stateRelay.accept(None)
        }

        override fun <T : Any> retryOnConnectivity(observable: Observable<T>): Observable<T> {
            val relay = stateRelay
            return observable
                .doOnNext { relay.accept(Some(true)) }
                .retryWhen { errors ->
                    errors.switchMap { e ->
                        if (e is NoInternetException) {
                            // The skip(1) below drops the Some(false) that the BehaviorRelay
                            // replays on subscribe. The first later None or Some(true)
                            // resubscribes the source, and switchMap drops an earlier wait when a
                            // new error arrives.
                            relay.accept(Some(false))
                            // Wait for the next state that allows retrying: a manual resume or a successful emission
                            relay.skip(1)
                                .filter { it is None || (it as? Some<*>)?.value == true }
                                .take(1)
                        } else {
                            // Any other error ends the stream without a retry.
                            Observable.error(e)
                        }
                    }
                }
        }
    }
}

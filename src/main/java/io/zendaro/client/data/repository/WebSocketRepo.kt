/*
 * Turns raw web socket traffic into typed streams of scooter additions or updates, scooter
 * removals and ride tariff changes. Each stream is gated first by the app updater status and then
 * by the authentication state, so messages flow only while the app may continue and a user is
 * authenticated. A new value from either source tears down the inner subscription. Messages are
 * filtered by action, their JSON payload is decoded through the converter, and decode failures are
 * logged. The stub variant never emits.
 */
package io.zendaro.client.data.repository

import com.tinder.scarlet.WebSocket
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.common.log.recordException
import io.zendaro.client.data.network.dto.Scooter
import io.zendaro.client.data.network.errors.ConversionException
import io.zendaro.client.data.network.serialization.ObjectConverter
import io.zendaro.client.data.network.websocket.WebSocketApi
import io.zendaro.client.data.network.websocket.dto.WebSocketMessage
import io.zendaro.client.domain.common.AuthManager
import io.zendaro.client.platform.appupdate.AppUpdater
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.JsonNull

interface WebSocketRepo {

    val scooterUpdates: Observable<Scooter>

    val scooterRemovals: Observable<Scooter>

    val rideTariffUpdates: Observable<Unit>

    /**
     * Listens to updates from the web socket.
     */
    class Impl(
        disposable: CompositeDisposable,
        webSocketApi: WebSocketApi,
        appUpdater: AppUpdater,
        authManager: AuthManager,
        converter: ObjectConverter,
    ) : WebSocketRepo {

        // The init block and the stream initializers below read these properties.
        val api = webSocketApi
        val appUpdater = appUpdater
        val authManager = authManager
        val converter = converter

        // The subscription starts at construction and lives until the passed CompositeDisposable
        // is disposed, so its owner controls how long logging runs.
        init {
            // Log events
            disposable += appUpdater
                .status
                .switchMap {
                    // switchMap drops the previous event subscription on every new status and
                    // resubscribes only when canContinue is true.
                    if (it.canContinue) {
                        // Buffers socket events during the Flowable-to-Observable conversion
                        // instead of signalling a backpressure error.
                        api.events().onBackpressureBuffer().toObservable()
                    } else {
                        Observable.empty()
                    }
                }
                .subscribe {
                    // Only opened, closed and failed connection events reach the debug log;
                    // closing and received-message events are matched without being logged.
                    when (it) {
                        is WebSocket.Event.OnConnectionOpened<*>,
                        is WebSocket.Event.OnConnectionClosed,
                        is WebSocket.Event.OnConnectionFailed -> AppLog.instance.logDebug("[WebSocket] $it")
                        is WebSocket.Event.OnConnectionClosing,
                        is WebSocket.Event.OnMessageReceived -> it.toString()
                    }
                }
        }

        /**
         * Streams an added or updated scooter
         */
        override val scooterUpdates: Observable<Scooter> = appUpdater
            .status
            .switchMap {
                when {
                    // distinctUntilChanged stops repeated equal auth states from resubscribing,
                    // and a change to Anonymous ends message delivery.
                    it.canContinue -> authManager
                        .state
                        .distinctUntilChanged()
                        .switchMap { state ->
                            when (state) {
                                is AuthManager.State.Authenticated ->
                                    api.messages().onBackpressureBuffer().toObservable()

                                is AuthManager.State.Anonymous ->
                                    Observable.empty()
                            }
                        }
                    else -> Observable.empty()
                }
            }
            .filter {
                // Additions and updates arrive alike as a Scooter, with no sign of which action
                // produced it.
                it.action == WebSocketMessage.Action.AddScooter ||
                    it.action == WebSocketMessage.Action.UpdateScooter
            }
            .switchMap {
                val payload = it.payload
                // A JSON null payload is skipped silently; only payloads that fail to decode are
                // recorded.
                val scooter = if (payload is JsonNull) {
                    null
                } else {
                    try {
                        // The nullable serializer lets a decoded null through as null, which the
                        // check below turns into an empty stream.
                        converter.decode(Scooter.serializer().nullable, payload.toString())
                    } catch (ex: ConversionException) {
                        AppLog
                            .instance
                            .recordException(ex, "[WebSocket] Can't parse message: $payload")
                        null
                    }
                }
                // Returning just or empty inside switchMap drops bad messages without ending the
                // stream with an error.
                if (scooter != null) {
                    Observable.just(scooter)
                } else {
                    Observable.empty()
                }
            }

        /**
         * Streams a scooter that is to be removed
         */
        override val scooterRemovals: Observable<Scooter> = appUpdater
            .status
            .switchMap {
                // Same gating as scooterUpdates, but this chain subscribes to api.messages on its
                // own.
                when {
                    it.canContinue -> authManager
                        .state
                        .distinctUntilChanged()
                        .switchMap { state ->
                            when (state) {
                                is AuthManager.State.Authenticated ->
                                    api.messages().onBackpressureBuffer().toObservable()

                                is AuthManager.State.Anonymous ->
                                    Observable.empty()
                            }
                        }
                    else -> Observable.empty()
                }
            }
            .filter { it.action == WebSocketMessage.Action.RemoveScooter }
            .switchMap {
                // Removal payloads are decoded into a full Scooter with the same null and failure
                // handling as updates.
                val payload = it.payload
                val scooter = if (payload is JsonNull) {
                    null
                } else {
                    try {
                        converter.decode(Scooter.serializer().nullable, payload.toString())
                    } catch (ex: ConversionException) {
                        AppLog
                            .instance
                            .recordException(ex, "[WebSocket] Can't parse message: $payload")
                        null
                    }
                }
                if (scooter != null) {
                    Observable.just(scooter)
                } else {
                    Observable.empty()
                }
            }

        // Emits Unit as a bare change signal; no payload content is passed on.
        override val rideTariffUpdates: Observable<Unit> = appUpdater
            .status
            .switchMap {
                when {
                    it.canContinue -> authManager
                        .state
                        .distinctUntilChanged()
                        .switchMap { state ->
                            when (state) {
                                is AuthManager.State.Authenticated ->
                                    api.messages().onBackpressureBuffer().toObservable()

                                is AuthManager.State.Anonymous ->
                                    Observable.empty()
                            }
                        }
                    else -> Observable.empty()
                }
            }
            .filter { it.action == WebSocketMessage.Action.UpdateRideTariff }
            .switchMap {
                val payload = it.payload
                val update = if (payload is JsonNull) {
                    // Unlike the scooter streams, a JSON null payload still emits, since the
                    // message itself is the signal.
                    Unit
                } else {
                    try {
                        // A decode failure is logged and still yields Unit, so the signal is not
                        // lost.
                        converter.decode(Unit.serializer().nullable, payload.toString())
                    } catch (ex: ConversionException) {
                        AppLog
                            .instance
                            .recordException(ex, "[WebSocket] Can't parse message: $payload")
                        Unit
                    }
                }
                // update is null only when the decoder itself returns null, and then nothing is
                // emitted.
                if (update != null) {
                    Observable.just(update)
                } else {
                    Observable.empty()
                }
            }

    }

    /**
     * Stub implementation
     */
    class Stub : WebSocketRepo {

        /**
         * never() neither emits nor completes, so subscribers to the stub just wait.
         */
        override val scooterUpdates: Observable<Scooter> = Observable.never()

        override val scooterRemovals: Observable<Scooter> = Observable.never()

        override val rideTariffUpdates: Observable<Unit> = Observable.never()

    }
}

/*
 * Drives the websocket lifecycle from the sign-in state. The registry moves to Started or Stopped
 * as AuthManager's state changes, and the subscription is held in the given CompositeDisposable.
 */
package io.zendaro.client.data.network.websocket.lifecycle

import com.tinder.scarlet.Lifecycle
import com.tinder.scarlet.lifecycle.LifecycleRegistry
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.zendaro.client.domain.common.AuthManager

/**
 * Started while a user is signed in, so the websocket connects only with a session.
 */
class WebSocketAuthLifecycle(
    disposables: CompositeDisposable,
    authManager: AuthManager,
    private val registry: LifecycleRegistry = LifecycleRegistry(),
) : Lifecycle by registry {

    /**
     * Subscribes at construction, so the lifecycle follows the auth state until the disposables
     * are cleared.
     */
    init {
        // With distinctUntilChanged below, moving between two signed-in states does not send
        // Started again.
        authManager.state
            .map { it is AuthManager.State.Authenticated }
            .distinctUntilChanged()
            .subscribe { registry.onNext(if (it) Lifecycle.State.Started else Lifecycle.State.Stopped.WithReason()) }
            .addTo(disposables)
    }
}

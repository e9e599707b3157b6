package io.zendaro.client.data.network.websocket.lifecycle

import com.tinder.scarlet.Lifecycle
import com.tinder.scarlet.lifecycle.LifecycleRegistry
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.zendaro.client.platform.appupdate.AppUpdater

/**
 * Started while the app's version may go on (no forced update pending), so an outdated app does not
 * connect the websocket.
 */
class WebSocketAppVersionLifecycle(
    disposables: CompositeDisposable,
    appUpdater: AppUpdater,
    private val registry: LifecycleRegistry = LifecycleRegistry(),
) : Lifecycle by registry {

    init {
        appUpdater.status
            .map { it.canContinue }
            .distinctUntilChanged()
            .subscribe { registry.onNext(if (it) Lifecycle.State.Started else Lifecycle.State.Stopped.WithReason()) }
            .addTo(disposables)
    }
}

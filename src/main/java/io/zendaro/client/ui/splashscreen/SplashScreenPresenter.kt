/*
 * Drives the splash screen from app update, authentication and tap streams, all started once in
 * onFirstViewAttach and held in disposables. Navigation waits for an update status that allows
 * continuing and then an authenticated state. Update failures become error messages, the progress
 * bar appears after a delay, and taps can trigger the shatter effect.
 */
package io.zendaro.client.ui.splashscreen

import com.jakewharton.rxrelay3.PublishRelay
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.common.log.recordMessage
import io.zendaro.client.common.util.AppSchedulers
import io.zendaro.client.domain.common.AuthManager
import io.zendaro.client.platform.ResourceProvider
import io.zendaro.client.platform.appupdate.AppUpdater
import io.zendaro.client.ui.base.mvp.BasePresenter
import io.zendaro.client.ui.helpers.throwableMessage
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.addTo
import moxy.InjectViewState
import java.util.concurrent.TimeUnit

@InjectViewState
class SplashScreenPresenter(
    private val authManager: AuthManager,
    private val resourceProvider: ResourceProvider,
    private val schedulers: AppSchedulers,
    private val appUpdater: AppUpdater
) : BasePresenter<SplashScreenView>() {

    /**
     * Fed by the fragment with one Unit per tap; a relay never terminates, so the tap chain keeps
     * running across view recreation.
     */
    val relay = PublishRelay.create<Unit>()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        AppLog.logDebug("[Splash] Opened")
        // Runs when the disposables are disposed, so the closed log pairs with the opened one.
        Disposable.fromAction { AppLog.logDebug("[Splash] Closed") }
            .addTo(disposables)
        appUpdater.checkUpdate()
        appUpdater.status
            .switchMap {
                // switchMap drops the auth wait for an earlier status, so only the latest status
                // counts; a status that cannot continue just waits for the next.
                if (!it.canContinue) return@switchMap Observable.empty<Unit>()
                authManager.state
                    .distinctUntilChanged()
                    .switchMap {
                        when (it) {
                            // Anonymous emits nothing, so the chain waits for Authenticated;
                            // take(1) then ends it, so toMapFragment runs at most once.
                            AuthManager.State.Anonymous -> Observable.empty()

                            is AuthManager.State.Authenticated -> Observable.just(Unit)
                        }
                    }
            }
            .take(1)
            .observeOn(schedulers.mainThreadScheduler())
            .subscribe { viewState.toMapFragment() }
            .addTo(disposables)

        appUpdater.status
            .ofType(AppUpdater.AppStatus.Failure::class.java)
            .map { it.retryable.cause.throwableMessage(resourceProvider) }
            .observeOn(schedulers.mainThreadScheduler())
            .subscribe(viewState::showError)
            .addTo(disposables)

        Observable.timer(3, TimeUnit.SECONDS, schedulers.computationScheduler())
            .map { true }
            .observeOn(schedulers.mainThreadScheduler())
            .subscribe { viewState.progressVisible(it) }
            .addTo(disposables)

        // 20 taps within 10 seconds break the screen
        relay
            .buffer(10, TimeUnit.SECONDS, 20)
            .filter { it.size == 20 }
            .observeOn(schedulers.mainThreadScheduler())
            .subscribe {
                // Reached only by a full list of 20. buffer also emits a shorter list when each
                // 10-second window closes: 15 taps followed by a pause give a list of 15, which
                // the filter drops.
                AppLog.recordMessage("[Splash] Frozen")
                viewState.breakView()
            }
            .addTo(disposables)
    }
}

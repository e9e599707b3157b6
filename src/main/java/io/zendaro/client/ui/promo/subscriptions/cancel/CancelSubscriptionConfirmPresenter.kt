/*
 * Turns the dialog's confirm and cancel clicks into view commands. Each confirm click starts a
 * PromoCache lookup by the promo's code, and that one shared result stream drives the progress
 * flag, a failure message and closing on success. A cancel click also closes the screen, but only
 * after it passes a filter against the current progress flag. Every view call is moved onto the
 * main thread scheduler.
 */
package io.zendaro.client.ui.promo.subscriptions.cancel

import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.PublishRelay
import io.zendaro.client.common.ProgressComposite
import io.zendaro.client.common.ext.filterIfNot
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.common.util.AppSchedulers
import io.zendaro.client.data.network.dto.Promo
import io.zendaro.client.data.repository.filterFailure
import io.zendaro.client.data.repository.filterSuccess
import io.zendaro.client.domain.cache.PromoCache
import io.zendaro.client.platform.ResourceProvider
import io.zendaro.client.ui.base.mvp.BasePresenter
import io.zendaro.client.ui.helpers.failureMessage
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.addTo
import moxy.InjectViewState

@InjectViewState
class CancelSubscriptionConfirmPresenter constructor(
    private val promo: Promo,
    private val promoCache: PromoCache,
    private val schedulers: AppSchedulers,
    private val resourceProvider: ResourceProvider
) : BasePresenter<CancelSubscriptionConfirmView>() {

    val confirmClicks = PublishRelay.create<Unit>()
    val cancelClicks = PublishRelay.create<Unit>()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        AppLog.logDebug("[CancelSubsConfirm] Opened")

        // Logs the close when the presenter's disposables are disposed.
        Disposable.fromAction { AppLog.logDebug("[CancelSubsConfirm] Closed") }.addTo(disposables)
        confirmClicks.subscribe { AppLog.logDebug("[CancelSubsConfirm] Click 'Confirm' button") }
            .addTo(disposables)
        cancelClicks.subscribe { AppLog.logDebug("[CancelSubsConfirm] Click 'Cancel' button") }
            .addTo(disposables)

        // Cancel the subscription
        val cancelResult = confirmClicks.switchMap { promoCache.fetchPromoByCode(promo.code.value) }
            .replayingShare()

        // Because cancelResult above uses replayingShare, the progress, failure and success chains
        // share one fetch per click instead of each subscribing to its own. Its switchMap drops a
        // pending result when a new confirm click arrives.
        val cancelInProgress = ProgressComposite.Progress.create(confirmClicks, cancelResult)
            .inProgress
            .startWithItem(false)
            .replayingShare()

        // startWithItem(false) supplies a hidden-progress value before the first click, so the
        // view and the cancel filter have a state from the start.
        cancelInProgress.observeOn(schedulers.mainThreadScheduler)
            .subscribe { viewState.progressVisible(it) }.addTo(disposables)

        // Display a failure
        cancelResult.filterFailure()
            .map { it.failureMessage(resourceProvider) }
            .observeOn(schedulers.mainThreadScheduler)
            .subscribe { viewState.showError(it) }
            .addTo(disposables)

        // Close the screen on success or on Cancel button click
        Observable
            .merge(
                cancelClicks.filterIfNot(cancelInProgress),
                cancelResult.filterSuccess()
            )
            .observeOn(schedulers.mainThreadScheduler)
            .subscribe { viewState.close() }
            .addTo(disposables)
    }
}

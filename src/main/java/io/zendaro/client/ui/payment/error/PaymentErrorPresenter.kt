/*
 * Sets up the error dialog once, on first attach. It logs the opening and adds a log action that
 * runs when disposables is disposed. It then wires each click relay both to a logger and to the
 * view. Both visibility flags come from the isMasterpass stream and reach the view on the main
 * thread.
 */
package io.zendaro.client.ui.payment.error

import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.plusAssign
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.common.util.AppSchedulers
import io.zendaro.client.domain.FeatureFlagManager
import io.zendaro.client.ui.base.mvp.BasePresenter
import moxy.InjectViewState

/**
 * Drives the payment error dialog: the Masterpass logo follows the feature flag, and "More info"
 * (the Masterpass FAQ) is offered only for card errors while Masterpass is on.
 */
@InjectViewState
class PaymentErrorPresenter(
    private val mode: Mode,
    private val featureFlagManager: FeatureFlagManager,
    private val schedulers: AppSchedulers
) : BasePresenter<PaymentErrorView>() {

    val onCloseClick = PublishRelay.create<Unit>()
    val onRetryClick = PublishRelay.create<Unit>()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        AppLog.logDebug("[PaymentError] Opened ($mode)")
        // Disposable.fromAction runs ClosedLogAction when disposables is disposed, so the close is
        // logged at teardown and not on a click.
        disposables += Disposable.fromAction(ClosedLogAction())
        disposables += onCloseClick.subscribe(ProceedClickLogger)
        disposables += onRetryClick.subscribe(MoreInfoClickLogger)

        disposables += featureFlagManager.isMasterpass
            .observeOn(schedulers.mainThreadScheduler)
            .subscribe(viewState::setMasterpassLogoVisible)

        // Example: with the flag on in TopUpError mode this maps to false, so the button stays
        // hidden while the logo shows.
        disposables += featureFlagManager.isMasterpass
            .map { masterpass -> masterpass && (mode == Mode.AddCardError || mode == Mode.AttachCardError) }
            .observeOn(schedulers.mainThreadScheduler)
            .subscribe(viewState::setMoreInfoButtonVisible)

        // Each click is tagged with a Boolean: onRetryClick opens the FAQ page and onCloseClick
        // closes the dialog.
        disposables += Observable.merge(onCloseClick.map { false }, onRetryClick.map { true })
            .subscribe { moreInfo ->
                if (moreInfo) viewState.openWebPage(MASTERPASS_FAQ_URL) else viewState.close()
            }
    }

    enum class Mode { AddCardError, TopUpError, AttachCardError }

    companion object {
        private const val MASTERPASS_FAQ_URL = "https://masterpass.com/ru-ru/faqs/about-masterpass.html"
    }
}

/*
 * Drives the success dialog from its mode and an optional top-up value. On first attach it sets
 * the title, the message and the hint text once. After that it keeps the hint's visibility and the
 * logo in step with the wallet cache and the feature flag, on the main thread. proceedClicks has
 * two subscribers: one logs the click and one opens the payments screen.
 */
package io.zendaro.client.ui.payment.success

import by.symezo.scooters.R
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.plusAssign
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.common.util.AppSchedulers
import io.zendaro.client.domain.FeatureFlagManager
import io.zendaro.client.domain.Formatter
import io.zendaro.client.domain.cache.WalletCache
import io.zendaro.client.models.TopUpValue
import io.zendaro.client.platform.ResourceProvider
import io.zendaro.client.ui.base.mvp.BasePresenter
import java.math.BigDecimal
import moxy.InjectViewState

/**
 * Drives the payment success dialog. Title and message follow the mode; after a top-up the
 * auto-reload hint shows while auto reload is off. Proceed returns to the payments screen.
 */
@InjectViewState
class PaymentSuccessPresenter(
    private val mode: Mode,
    private val value: TopUpValue?,
    private val walletCache: WalletCache,
    private val featureFlagManager: FeatureFlagManager,
    private val formatter: Formatter,
    private val schedulers: AppSchedulers,
    private val resources: ResourceProvider
) : BasePresenter<PaymentSuccessView>() {

    val proceedClicks = PublishRelay.create<Unit>()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        AppLog.logDebug("[PaymentSuccess] Opened ($mode)")
        // The closed log runs when disposables is disposed, not when Proceed is clicked.
        disposables += Disposable.fromAction(PaymentSuccessClosedLogAction())
        disposables += proceedClicks.subscribe(ProceedClickLogger.INSTANCE)

        // AddCardSuccess and AttachCardSuccess are the only card modes. TopUpSuccess,
        // TopUpCodeSuccess and TopUpTele2Success count as top-ups and get the amount message and
        // the auto-reload hint.
        val isTopUp = mode != Mode.AddCardSuccess && mode != Mode.AttachCardSuccess
        // This when is an expression over an enum, so it must cover every Mode; a new mode will
        // not compile until it gets a title.
        viewState.setTitle(
            when (mode) {
                Mode.AddCardSuccess -> R.string.payment_success_add_card_title
                Mode.AttachCardSuccess -> R.string.payment_success_attach_card_title
                Mode.TopUpSuccess -> R.string.payment_success_top_up_title
                Mode.TopUpCodeSuccess -> R.string.payment_success_top_up_code_title
                Mode.TopUpTele2Success -> R.string.payment_success_top_up_tele2_title
            }
        )
        // All top-up modes share one formatted message. If value is null, the amount in it is an
        // empty string.
        viewState.setMessage(
            when (mode) {
                Mode.AddCardSuccess -> resources.getString2(R.string.payment_success_add_card_message)
                Mode.AttachCardSuccess -> resources.getString2(R.string.payment_success_attach_card_message)
                else -> resources.getFormattedString(R.string.payment_success_top_up_message, value?.let(::amountText) ?: "")
            }
        )
        // The hint text is always set; only its visibility changes below, so card modes never see
        // it.
        viewState.setMessageSecondary(R.string.payment_success_auto_reload_hint)

        // The auto-reload hint follows the wallet, and only after a top-up.
        disposables += (if (isTopUp) walletCache.walletRelay.map(AutoReloadOffMapper.INSTANCE) else Observable.just(false))
            .distinctUntilChanged()
            .observeOn(schedulers.mainThreadScheduler)
            .subscribe(viewState::setMessageSecondaryVisible)

        // The logo follows the flag for every mode, including the card modes.
        disposables += featureFlagManager.isMasterpass
            .observeOn(schedulers.mainThreadScheduler)
            .subscribe(viewState::setMasterpassLogoVisible)

        // Proceed only asks the view to open payments; the logger subscribed above runs for the
        // same click.
        disposables += proceedClicks.subscribe { viewState.openPayments() }
    }

    /**
     * A bonus shows next to the price: "10 + 2 BYN"; without one the price alone: "10 BYN".
     */
    private fun amountText(value: TopUpValue): String =
        if (value.bonus > BigDecimal.ZERO) {
            "${formatter.formatPrice(value.price, forceInteger = true)} + ${formatter.formatPrice(value.bonus, value.currency, true)}"
        } else {
            // Taken for a zero or negative bonus. Unlike the bonus branch, here the currency is
            // attached to the price itself.
            formatter.formatPrice(value.price, value.currency, true)
        }

    /**
     * Only TopUpSuccess, TopUpCodeSuccess and TopUpTele2Success go through amountText.
     */
    enum class Mode { AddCardSuccess, TopUpSuccess, TopUpCodeSuccess, TopUpTele2Success, AttachCardSuccess }
}

/*
 * Drives a dialog that confirms buying one promo template: it renders the title and Buy button
 * text, sends the Buy click either to a CVV prompt or straight into a purchase, and reports
 * success, failure and progress back to the view. All wiring is built once in onFirstViewAttach
 * from the click relays and onCvvResult, and every subscription is added to disposables so it ends
 * with the presenter. The purchase result stream is shared by the success, failure and progress
 * chains, so one trigger makes one purchasePromo call.
 */
package io.zendaro.client.ui.promo.buy

import android.os.Bundle
import com.gojuno.koptional.None
import com.gojuno.koptional.toNullable
import com.gojuno.koptional.toOptional
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.PublishRelay
import io.zendaro.client.common.ProgressComposite
import io.zendaro.client.common.ext.filterIf
import io.zendaro.client.common.ext.filterIfNot
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.common.util.AppSchedulers
import io.zendaro.client.data.network.dto.PromoTemplate
import io.zendaro.client.data.repository.filterFailure
import io.zendaro.client.data.repository.filterSuccess
import io.zendaro.client.domain.Formatter
import io.zendaro.client.domain.cache.PaymentCardCache
import io.zendaro.client.domain.cache.PromoCache
import io.zendaro.client.domain.cache.UserSettingsCache
import io.zendaro.client.platform.ResourceProvider
import io.zendaro.client.ui.base.mvp.BasePresenter
import io.zendaro.client.ui.helpers.failureMessage
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.plusAssign
import moxy.InjectViewState

@InjectViewState
class BuyPromoConfirmPresenter(
    private val template: PromoTemplate,
    private val userSettingsCache: UserSettingsCache,
    private val promoCache: PromoCache,
    private val paymentCardCache: PaymentCardCache,
    private val schedulers: AppSchedulers,
    private val resourceProvider: ResourceProvider,
    private val formatter: Formatter
) : BasePresenter<BuyPromoConfirmView>() {

    /*
     * Intents
     */

    val buyClicks = PublishRelay.create<Unit>()
    val cancelClicks = PublishRelay.create<Unit>()
    /**
     * Private, so only onCvvResult feeds it; each value is taken as an entered CVV and starts a
     * purchase.
     */
    private val cvvInputs = PublishRelay.create<String>()

    /** The CVV dialog's result: the entered code starts the purchase. */
    fun onCvvResult(result: Bundle) {
        // A bundle without a "CVV" string emits nothing, so no purchase starts.
        result.getString("CVV")?.let(cvvInputs::accept)
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        AppLog.logDebug("[BuyPromoConfirm] Opened")
        // Runs when disposables is disposed and logs that the dialog closed.
        disposables += Disposable
            .fromAction { AppLog.logDebug("[BuyPromoConfirm] Closed") }

        disposables += buyClicks
            .subscribe { AppLog.logDebug("[BuyPromoConfirm] Click 'Buy' button") }

        disposables += cancelClicks
            .subscribe { AppLog.logDebug("[BuyPromoConfirm] Click 'Cancel' button") }

        // Title and button texts depend on the promo kind
        viewState.setTitle(
            when (template.kind) {
                // Only package titles include the template name.
                PromoTemplate.Kind.Package -> resourceProvider.getFormattedString(2132082732, template.name)
                PromoTemplate.Kind.Subscription -> resourceProvider.getString2(2132082737)
            }
        )

        // Re-renders the Buy button on each currency emission; the subscription text ignores the
        // currency value.
        disposables += userSettingsCache.currency
            .map { currency ->
                when (template.kind) {
                    // A package shows the price formatted in the user's currency, while a
                    // subscription uses fixed text.
                    PromoTemplate.Kind.Package -> resourceProvider.getFormattedString(
                        2132082731,
                        formatter.formatPrice(template.price, currency, false)
                    )
                    PromoTemplate.Kind.Subscription -> resourceProvider.getString2(2132082736)
                }
            }
            .observeOn(schedulers.mainThreadScheduler).subscribe { viewState.setBuyButton(it) }

        // isMainCardCvvRequired() gates this branch, and filterIfNot gates the direct purchase
        // branch below; the entered code comes back through onCvvResult, not buyClicks.
        disposables += buyClicks
            .filterIf(paymentCardCache.isMainCardCvvRequired())
            .subscribe { viewState.openEnterCardCvv() }

        // Purchase resource
        val purchasing = Observable.merge(
            buyClicks.filterIfNot(paymentCardCache.isMainCardCvvRequired()).map { None },
            cvvInputs.map { it.toOptional() }
        ).share()

        // switchMap drops an unfinished purchase's subscription when another trigger arrives; None
        // becomes a null CVV. replayingShare lets the success, failure and progress chains share
        // one purchasePromo call and hands late subscribers the last result.
        val purchased = purchasing
            .switchMap { cvv -> promoCache.purchasePromo(template.id.value, template.kind, cvv.toNullable()) }
            .replayingShare()

        val purchasedSuccess = purchased.filterSuccess()

        // Asks the promo cache to refresh after a successful purchase; this runs on the emitting
        // thread, since there is no observeOn.
        disposables += purchasedSuccess
            .subscribe { promoCache.refreshRequests.accept(Unit) }

        // Open success screen
        disposables += purchasedSuccess.observeOn(schedulers.mainThreadScheduler).subscribe {
            viewState.openSuccess(it)
        }

        // Error handling

        val purchaseFailure = purchased.filterFailure()

        // Failures become user-facing text shown as a one-time error; nothing here closes the
        // dialog on failure.
        disposables += purchaseFailure
            .map { it.failureMessage(resourceProvider) }
            .observeOn(schedulers.mainThreadScheduler)
            .subscribe { viewState.showError(it) }

        // Render progress

        val hasProgress = ProgressComposite.Progress.create(purchasing, purchased).inProgress.startWithItem(false).replayingShare()

        // startWithItem(false) gives the view a non-progress state, and so cancelable true, before
        // any purchase; replayingShare keeps the latest value for the cancel check below.
        disposables += hasProgress
            .observeOn(schedulers.mainThreadScheduler)
            .subscribe { viewState.setProgressVisible(it) }

        // Cancellation

        disposables += hasProgress
            .map { !it }
            .observeOn(schedulers.mainThreadScheduler)
            .subscribe { viewState.setCancelable(it) }

        // Cancel clicks are gated on hasProgress, the same state that setCancelable renders above.
        disposables += cancelClicks
            .filterIfNot(hasProgress)
            .subscribe { viewState.close() }
    }
}

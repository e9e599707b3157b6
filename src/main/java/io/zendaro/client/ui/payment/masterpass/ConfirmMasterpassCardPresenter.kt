/*
 * Drives a screen that confirms a Masterpass card by asking for its CVV. The view pushes the
 * chosen card, CVV text and clicks into the public relays. One-time subscriptions made on first
 * attach render the card, enable submit by CVV length, and turn each click into a CVV attach
 * through the payment card cache. One shared result stream then routes to success or 3-D Secure, a
 * generic error, phone confirmation for OTP failures, the progress indicator and analytics.
 */
package io.zendaro.client.ui.payment.masterpass

import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import io.zendaro.client.R
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.common.util.AppSchedulers
import io.zendaro.client.data.network.dto.PaymentCard
import io.zendaro.client.data.network.errors.MasterpassOTPRequiredException
import io.zendaro.client.data.repository.OpResult
import io.zendaro.client.data.repository.filterSuccess
import io.zendaro.client.domain.analytics.Analytics
import io.zendaro.client.domain.cache.PaymentCardCache
import io.zendaro.client.domain.cache.UserCache
import io.zendaro.client.platform.ResourceProvider
import io.zendaro.client.ui.base.mvp.BasePresenter
import io.zendaro.client.ui.payment.iconRes
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.plusAssign

class ConfirmMasterpassCardPresenter(
    private val userCache: UserCache,
    private val paymentCardCache: PaymentCardCache,
    private val resourceProvider: ResourceProvider,
    private val appSchedulers: AppSchedulers,
    private val analytics: Analytics
) : BasePresenter<ConfirmMasterpassCardView>() {

    companion object {
        /**
         * Shortest CVV that enables submit; there is no upper bound, so "12" is off while "123"
         * and "1234" are on.
         */
        private const val MIN_CVV_LENGTH = 3
    }

    /**
     * A BehaviorRelay keeps the last card, so a card pushed before onFirstViewAttach is still seen
     * by the subscriptions below.
     */
    val selectedCard = BehaviorRelay.create<PaymentCard>()
    /**
     * A PublishRelay keeps nothing, so CVV text emitted before onFirstViewAttach is lost and
     * clicks are ignored until new text arrives.
     */
    val cvvInput = PublishRelay.create<String>()
    val moreInfoClicks = PublishRelay.create<Unit>()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // Logs "null" when no card has been pushed yet.
        AppLog.logDebug("[ConfirmMasterpassCard] Opened (${selectedCard.value?.last4})")

        disposables += cvvInput.subscribe {
            AppLog.logDebug("[ConfirmMasterpassCard] Type CVV...")
        }

        disposables += moreInfoClicks.subscribe {
            AppLog.logDebug("[ConfirmMasterpassCard] Click 'More Info' button")
        }

        // Starts with the keyboard shown; every moreInfoClicks emission hides it.
        disposables += moreInfoClicks.map { false }
            .startWithItem(true)
            .subscribe { keyboardVisible ->
                viewState.setKeyboardVisible(keyboardVisible)
            }

        disposables += selectedCard
            .map { it.iconRes }
            .observeOn(appSchedulers.mainThreadScheduler())
            .subscribe { cardIcon ->
                viewState.setCardIcon(cardIcon)
            }

        disposables += selectedCard
            .map { resourceProvider.getFormattedString(R.string.card_name, it.displayName, it.last4) }
            .observeOn(appSchedulers.mainThreadScheduler())
            .subscribe { cardName ->
                viewState.setCardName(cardName)
            }

        disposables += cvvInput
            .map { it.length >= MIN_CVV_LENGTH }
            .subscribe { enabled ->
                viewState.setSubmitButtonEnabled(enabled)
            }

        // withLatestFrom drops clicks until both a card and a CVV have been seen. switchMap
        // disposes an in-flight attach when a new click comes in. replayingShare makes the
        // downstream branches share one upstream subscription, so each click calls attachCvv once.
        val attachResult = moreInfoClicks
            .withLatestFrom(selectedCard, cvvInput) { _, card, cvv -> card to cvv }
            .switchMap { (card, cvv) -> paymentCardCache.attachCvv(card, cvv) }
            .replayingShare()

        // Only successful results reach this branch.
        disposables += attachResult.filterSuccess()
            .observeOn(appSchedulers.mainThreadScheduler())
            .subscribe { card ->
                val threeDSecure = card.threeDSecure
                // A card that carries 3-D Secure data must finish verification on the redirect
                // page, so it opens that page instead of showing success.
                if (threeDSecure != null) {
                    viewState.open3DSecurePage(threeDSecure.redirectUrl, threeDSecure.returnUrl)
                    return@subscribe
                }
                viewState.showSuccess()
            }

        // Any failure whose cause is not an OTP request shows one common error text; the cause
        // itself is not shown.
        disposables += attachResult.filter { opResult ->
            opResult is OpResult.Failure
                    && opResult.retryable.cause !is MasterpassOTPRequiredException
        }
            .map { it as OpResult.Failure }
            .map { resourceProvider.getString2(R.string.error_common) }
            .observeOn(appSchedulers.mainThreadScheduler())
            .subscribe { errorMessage ->
                viewState.showPaymentError(errorMessage)
            }

        // An OTP is required: ask the user to confirm their phone
        disposables += attachResult.filter { opResult ->
            (opResult is OpResult.Failure)
                    && opResult.retryable.cause is MasterpassOTPRequiredException
        }
            .map { it as OpResult.Failure }
            .withLatestFrom(userCache.user) { _, user ->
                user.phone
            }
            .observeOn(appSchedulers.mainThreadScheduler())
            .subscribe { phone ->
                viewState.openPhoneConfirm(phone)
            }

        // Progress shows on every click that starts an attach and hides on any attach result,
        // success or failure.
        disposables += Observable.merge(
            moreInfoClicks.withLatestFrom(selectedCard, cvvInput) { _, _, _ -> true },
            attachResult.map { false }
        )
            .observeOn(appSchedulers.mainThreadScheduler())
            .subscribe { progressVisible ->
                viewState.setProgressVisible(progressVisible)
            }

        // Logs the same failures as the error branch, sending the cause message, or an empty
        // string when it is null. OTP failures are not tracked.
        disposables += attachResult.filter { opResult ->
            (opResult is OpResult.Failure) && opResult.retryable.cause !is MasterpassOTPRequiredException
        }
            .map { it as OpResult.Failure }
            .subscribe { failure ->
                analytics.trackEvent(
                    Analytics.Event.CardNotAdded,
                    Analytics.Param.Error to (failure.retryable.cause.message ?: "")
                )
            }
    }
}

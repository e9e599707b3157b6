/*
 * Runs the add-payment-card screen as a set of RxJava pipelines, built once when the first view
 * attaches. The view pushes raw text and clicks into public relays. The presenter turns them into
 * validity streams that move focus, tint fields and enable the add button. A valid submit builds
 * card data and passes it, with the user's country, to the payment card cache. One shared result
 * stream then feeds progress, navigation (payments, 3-D Secure or phone confirmation), error
 * messages and analytics. Every subscription goes into disposables and lives as long as that
 * composite.
 */
package io.zendaro.client.ui.payment.add

import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.PublishRelay
import io.zendaro.client.R
import io.zendaro.client.common.ProgressComposite
import io.zendaro.client.common.ext.filterIf
import io.zendaro.client.common.ext.filterTrue
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.common.util.AppSchedulers
import io.zendaro.client.common.util.TimeFacade
import io.zendaro.client.data.network.dto.PaymentCard
import io.zendaro.client.data.network.errors.ExpectedException
import io.zendaro.client.data.network.errors.MasterpassOTPRequiredException
import io.zendaro.client.data.repository.OpResult
import io.zendaro.client.data.repository.filterFailure
import io.zendaro.client.data.repository.filterSuccess
import io.zendaro.client.domain.FeatureFlagManager
import io.zendaro.client.domain.analytics.Analytics
import io.zendaro.client.domain.cache.PaymentCardCache
import io.zendaro.client.domain.cache.UserCache
import io.zendaro.client.models.PaymentCardData
import io.zendaro.client.models.UserCountry
import io.zendaro.client.platform.ResourceProvider
import io.zendaro.client.platform.gpay.GooglePayManager
import io.zendaro.client.ui.base.mvp.BasePresenter
import io.zendaro.client.ui.helpers.failureMessage
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.Observables
import io.reactivex.rxjava3.kotlin.plusAssign
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import moxy.InjectViewState

@InjectViewState
class AddPaymentCardPresenter(
    private val userCache: UserCache,
    private val paymentCardCache: PaymentCardCache,
    private val featureFlags: FeatureFlagManager,
    private val googlePayManager: GooglePayManager,
    private val analytics: Analytics,
    private val schedulers: AppSchedulers,
    private val resources: ResourceProvider,
    private val time: TimeFacade
) : BasePresenter<AddPaymentCardView>() {

    // Input streams fed by the view
    val cardNumberInput = PublishRelay.create<String>()
    val monthInput = PublishRelay.create<String>()
    val yearInput = PublishRelay.create<String>()
    val cvvInput = PublishRelay.create<String>()
    /**
     * The CVV Done action and the add button both submit the card; they are merged further down.
     */
    val cvvDoneClicks = PublishRelay.create<Unit>()
    val scanClicks = PublishRelay.create<Unit>()
    val addClicks = PublishRelay.create<Unit>()
    val bePaidClicks = PublishRelay.create<Unit>()

    /**
     * Emits nothing until the receiver's first item: firstOrError waits for the field to first
     * reach its length threshold, and from then on the tint follows the validity stream, even if
     * the text gets shorter. For example, typing the 16th card digit turns the field blue, and
     * deleting one then makes validity emit false and switches it to the hint color.
     * distinctUntilChanged stops repeated validity values from resending the same color.
     */
    private fun <T : Any> Observable<T>.validationTint(isValid: Observable<Boolean>): Observable<Int> {
        return this
            .firstOrError()
            .flatMapObservable {
                isValid
            }
            .map { isValid ->
                resources.getColor(
                    if (isValid) R.color.colorBlue else R.color.inputHintColor
                )
            }
            .distinctUntilChanged()
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        AppLog.logDebug("[AddPaymentCard] Opened")
        // Logs the close when the composite is disposed, pairing with the open log above.
        disposables += Disposable.fromAction { AppLog.logDebug("[AddPaymentCard] Closed") }
        // Only the input length is logged, never the typed text.
        disposables += cardNumberInput.subscribe { AppLog.logDebug("[AddPaymentCard] Change card number (${it.length})") }
        disposables += monthInput.subscribe { AppLog.logDebug("[AddPaymentCard] Change month (${it.length})") }
        disposables += yearInput.subscribe { AppLog.logDebug("[AddPaymentCard] Change year (${it.length})") }
        disposables += cvvInput.subscribe { AppLog.logDebug("[AddPaymentCard] Change CVV (${it.length})") }
        disposables += cvvDoneClicks.subscribe { AppLog.logDebug("[AddPaymentCard] Click CVV IME Done action") }
        disposables += addClicks.subscribe { AppLog.logDebug("[AddPaymentCard] Click 'Add' button'") }
        disposables += scanClicks.subscribe { AppLog.logDebug("[AddPaymentCard] Click 'Scan card' button'") }
        disposables += bePaidClicks.subscribe { AppLog.logDebug("[AddPaymentCard] Click 'BePaid' link'") }


        // The scan button is shown only while Google Pay reports it is available, since scanning
        // goes through it below.
        disposables += googlePayManager
            .isAvailable()
            .subscribe { isEnabled ->
                viewState.setScanCardButtonVisible(isEnabled)
            }

        // Non-digit characters such as spaces are ignored, so "4111 1111 1111 1111" counts as 16
        // digits and passes. startWithItem(false) gives combineLatest a starting value before any
        // typing. replayingShare lets the several subscribers share one upstream and receive the
        // latest value.
        val isCardNumberValid: Observable<Boolean> = cardNumberInput
            .map { cardNumber: String -> cardNumber.count { char -> char.isDigit() } >= 16 }
            .startWithItem(false)
            .replayingShare()

        // Years are two-digit and are compared with the current year modulo 100. With today in
        // June of a year ending in 25, month 06 year 25 passes and month 05 year 25 fails. The
        // clock is read on each new month or year value, and combineLatest emits nothing until
        // both fields have had input.
        val isExpireDateValid: Observable<Boolean> = Observables
            .combineLatest(monthInput, yearInput) { month, year ->
                val m = month.toIntOrNull()
                val y = year.toIntOrNull()
                val currentTime = time.now().toLocalDateTime(TimeZone.currentSystemDefault())
                m != null && y != null
                        && m in 1..12
                        && (y > currentTime.year % 100 || (y == currentTime.year % 100 && m >= currentTime.monthNumber))
            }
            .startWithItem(false)
            .replayingShare()

        val isCVVValid: Observable<Boolean> = cvvInput
            .map { cvv -> cvv.length >= 3 }
            .startWithItem(false)
            .replayingShare()

        // take(1) moves focus to the month only the first time the number becomes valid, not on
        // later edits.
        disposables += isCardNumberValid
            .filterTrue()
            .take(1)
            .subscribe {
                viewState.focusDateMonth()
            }

        disposables += monthInput
            .filter { month -> month.length == 2 }
            .subscribe {
                viewState.focusDateYear()
            }

        // Focus moves to the CVV only when the year has two characters and the date check is
        // passed through filterIf.
        disposables += yearInput
            .filter { year -> year.length == 2 }
            .filterIf(isExpireDateValid)
            .subscribe {
                viewState.focusCvv()
                viewState.collapseAppBar()
            }

        // Switched to the main thread before the Masterpass logo visibility is set from the
        // feature flag.
        disposables += featureFlags
            .isMasterpass
            .observeOn(schedulers.mainThreadScheduler)
            .subscribe { isEnabled: Boolean ->
                viewState.setMasterpassLogoVisible(isEnabled)
            }

        // switchMapMaybe drops a pending scan when the user taps again. Any field the scanner
        // returns as null keeps its current text.
        disposables += scanClicks
            .switchMapMaybe {
                googlePayManager.scanPaymentCard()
            }
            .subscribe { scannedCard ->
                scannedCard.cardNumber?.let { viewState.setCardNumber(it) }
                scannedCard.expireMonth?.let { viewState.setExpireMonth(it) }
                scannedCard.expireYear?.let { viewState.setExpireYear(it) }
            }

        disposables += bePaidClicks
            .subscribe {
                viewState.openWebPage("https://bepaid.by/")
            }

        // Uses the same 16-digit threshold as the validity stream, so the tint stays untouched
        // until the number first looks complete.
        disposables += cardNumberInput
            .filter { cardNumber -> cardNumber.count { char -> char.isDigit() } >= 16 }
            .validationTint(isCardNumberValid)
            .subscribe { color ->
                viewState.setCardNumberTint(color)
            }

        // Both parts must be two characters long before the date gets any tint.
        disposables += Observables
            .combineLatest(monthInput, yearInput)
            .filter { (month, year) -> month.length == 2 && year.length == 2 }
            .validationTint(isExpireDateValid)
            .subscribe { color ->
                viewState.setExpireDateTint(color)
            }

        disposables += cvvInput
            .filter { cvv -> cvv.length >= 3 }
            .validationTint(isCVVValid)
            .subscribe { color ->
                viewState.setCvvTint(color)
            }

        // All three sources start with false, so this emits at once and the add button begins
        // disabled.
        val isCardValid: Observable<Boolean> = Observable
            .combineLatest(
                isCardNumberValid,
                isExpireDateValid,
                isCVVValid
            ) { validCardNumber, validExpireDate, validCVV ->
                validCardNumber && validExpireDate && validCVV
            }
            .replayingShare()

        disposables += isCardValid
            .subscribe { isValid: Boolean ->
                viewState.setAddCardButtonEnabled(isValid)
            }

        // share gives the keyboard, progress and add pipelines the same accepted click.
        val addCardClicks = Observable
            .merge(addClicks, cvvDoneClicks)
            .filterIf(isCardValid)
            .share()

        // The keyboard is shown at start and hidden on each accepted submit.
        disposables += addCardClicks
            .map { false }
            .startWithItem(true)
            .subscribe { keyboardVisible ->
                viewState.setKeyboardVisible(keyboardVisible)
            }

        // withLatestFrom drops a click until all four inputs have emitted at least once. The card
        // number is reduced to its digits before it is sent.
        val addCardOp: Observable<OpResult<PaymentCard>> = addCardClicks
            .withLatestFrom(
                cardNumberInput,
                monthInput,
                yearInput,
                cvvInput
            ) { _, cardNumber, month, year, cvv ->
                PaymentCardData(
                    cardNumber = cardNumber.filter { it.isDigit() },
                    expireMonth = month,
                    expireYear = year,
                    cvv = cvv
                )
            }
            .switchMap { cardData: PaymentCardData ->
                userCache
                    .user
                    .firstOrError()
                    .flatMapObservable {
                        // A new submit cancels a pending add through switchMap. The country falls
                        // back to UserCountry.Belarus when the user has no city, or the city has
                        // no country.
                        val country = it.city?.country ?: UserCountry.Belarus
                        paymentCardCache.addNewCard(cardData, country)
                    }
            }
            .replayingShare()

        // Five pipelines below subscribe to addCardOp. Its replayingShare makes them share one add
        // request per click instead of each starting its own. Progress is derived from the click
        // stream together with that result stream.
        disposables += ProgressComposite.Progress
            .create(addCardClicks, addCardOp)
            .inProgress
            .observeOn(schedulers.mainThreadScheduler)
            .subscribe { inProgress: Boolean ->
                viewState.setProgressVisible(inProgress)
            }

        // With no 3-D Secure step, the card is added and the payments screen opens. Otherwise the
        // user is sent to the 3-D Secure page.
        disposables += addCardOp.filterSuccess()
            .observeOn(schedulers.mainThreadScheduler)
            .subscribe { result ->
                when (val threeDSecure = result.threeDSecure) {
                    null -> viewState.openPayments()
                    else -> viewState.open3DSecurePage(threeDSecure.redirectUrl, threeDSecure.returnUrl)
                }
            }

        // A failure caused by MasterpassOTPRequiredException sends the user to confirm the phone
        // stored on the cached user instead of showing an error. The next pipeline handles every
        // other failure.
        disposables += addCardOp
            .filter { op ->
                op is OpResult.Failure && op.retryable.cause is MasterpassOTPRequiredException
            }
            .map { op ->
                op as OpResult.Failure
            }
            .switchMapSingle {
                userCache.user.firstOrError()
            }
            .map { it.phone }
            .observeOn(schedulers.mainThreadScheduler)
            .subscribe { phone ->
                viewState.openPhoneConfirm(phone)
            }

        disposables += addCardOp
            .filter { op ->
                op is OpResult.Failure && op.retryable.cause !is MasterpassOTPRequiredException
            }
            .map { op ->
                op as OpResult.Failure
            }
            .switchMapSingle { error ->
                featureFlags
                    .isMasterpass
                    .firstOrError()
                    .map { supportMasterpass ->
                        when {
                            // With Masterpass enabled, an ExpectedException is shown as the
                            // not-supported text; in all other cases the message comes from
                            // failureMessage.
                            supportMasterpass && error.retryable.cause is ExpectedException -> {
                                resources.getString2(R.string.add_card_error_masterpass_not_supported)
                            }
                            else -> error.failureMessage(resources)
                        }
                    }
            }
            .observeOn(schedulers.mainThreadScheduler)
            .subscribe { errorMessage ->
                viewState.showPaymentError(errorMessage)
            }

        // Tracked once per presenter, because Moxy calls onFirstViewAttach only for the first
        // attached view.
        analytics.trackEvent(Analytics.Event.ScreenOpened, Analytics.Param.Screen to "Add card")

        // Every failure is reported, the OTP case included, and a null cause message is sent as an
        // empty string.
        disposables += addCardOp
            .filterFailure()
            .subscribe { op ->
                analytics.trackEvent(
                    Analytics.Event.CardNotAdded,
                    Analytics.Param.Error to (op.retryable.cause.message ?: "")
                )
            }
    }

    companion object
}

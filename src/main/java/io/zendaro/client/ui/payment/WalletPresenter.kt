package io.zendaro.client.ui.payment

import android.util.Log
import com.gojuno.koptional.None
import com.gojuno.koptional.Optional
import com.gojuno.koptional.Some
import com.gojuno.koptional.rxjava3.filterSome
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.PublishRelay
import io.zendaro.client.R
import io.zendaro.client.common.ProgressComposite
import io.zendaro.client.common.ext.acceptUnitDirect
import io.zendaro.client.common.ext.filterBy
import io.zendaro.client.common.ext.filterIf
import io.zendaro.client.common.ext.filterNotBy
import io.zendaro.client.common.util.AppSchedulers
import io.zendaro.client.data.network.dto.PayMethod
import io.zendaro.client.data.repository.filterFailure
import io.zendaro.client.data.repository.filterSuccess
import io.zendaro.client.data.storage.UserStorage
import io.zendaro.client.domain.FeatureFlagManager
import io.zendaro.client.domain.Formatter
import io.zendaro.client.domain.analytics.Analytics
import io.zendaro.client.domain.cache.PaymentCardCache
import io.zendaro.client.domain.cache.UserSettingsCache
import io.zendaro.client.domain.cache.WalletCache
import io.zendaro.client.platform.ResourceProvider
import io.zendaro.client.ui.base.BaseViewModel
import io.zendaro.client.ui.common.Modal
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.kotlin.addTo

/**
 * Every subscription is added to disposables, so they all end together.
 */
@Suppress("unused")
class WalletPresenter(
    viewState: WalletView,
    initiallyExpanded: Boolean,
    userSettingsCache: UserSettingsCache,
    featureFlagManager: FeatureFlagManager,
    paymentCardCache: PaymentCardCache,
    walletCache: WalletCache,
    userStorage: UserStorage,
    analytics: Analytics,
    formatter: Formatter,
    schedulers: AppSchedulers,
    resourceProvider: ResourceProvider
) : BaseViewModel() {

    /**
     * PublishRelay never terminates, so view events cannot end the chains built on them.
     */
    val expandRequests = PublishRelay.create<Unit>()
    val collapseRequests = PublishRelay.create<Unit>()
    val selectedTopUpIndex = PublishRelay.create<Int>()
    val autoReloadToggle = PublishRelay.create<Boolean>()
    val walletRefreshRequests = PublishRelay.create<Unit>()
    val payMethodClicks = PublishRelay.create<Unit>()
    val otherPayMethodClicks = PublishRelay.create<Unit>()
    val secondaryPayMethodClicks = PublishRelay.create<Unit>()
    val topUpClicks = PublishRelay.create<Unit>()
    val topUpWalletSignals = PublishRelay.create<String>()
    val topUpByCodeRelay: PublishRelay<String> = PublishRelay.create()

    /**
     * The modal is registered through addModal. Its positive clicks drive the top-up below.
     */
    val modal = Modal.ViewModelImpl(
        titleRes = R.string.top_up_your_wallet,
        messageRes = R.string.top_up_confirmation_message,
        tag = "TopUpWalletConfirmation"
    ).also { addModal(it) }

    init {
        initLogs()

        walletCache.wallet()
            .map { formatter.formatPrice(it.balance, it.currency) }
            .observeOn(schedulers.ioScheduler())
            .subscribe(viewState::setBalance)
            .addTo(disposables)
        userSettingsCache.userSettings()
            .observeOn(schedulers.ioScheduler())
            .subscribe(viewState::setUserSettings)
            .addTo(disposables)

        // The threshold is shown in the wallet currency, so both streams must emit before the
        // first description.
        Observable.combineLatest(
            walletCache.wallet(),
            userSettingsCache.userSettings()
        ) { wallet, userSettings ->
            formatter.formatPrice(userSettings.autoReloadThreshold, wallet.currency)
        }
            .observeOn(schedulers.ioScheduler())
            .subscribe(viewState::setAutoReloadDescription)
            .addTo(disposables)
        userSettingsCache.userSettings()
            .map { userSettings ->
                resourceProvider.getFormattedString(
                    R.string.auto_reload_hint,
                    userSettings.autoReloadThreshold
                )
            }
            .observeOn(schedulers.ioScheduler())
            .subscribe(viewState::setAutoReloadHint)
            .addTo(disposables)
        // The add-card row is shown only when no card is attached.
        paymentCardCache.hasCard()
            .map { hasCard -> !hasCard }
            .observeOn(schedulers.ioScheduler())
            .subscribe(viewState::setAddCardVisible)
            .addTo(disposables)

        paymentCardCache.card()
            .filterSome()
            .map { it.maskedNumber }
            .observeOn(schedulers.ioScheduler())
            .subscribe(viewState::setCardNumber)
            .addTo(disposables)
        paymentCardCache.card()
            .filterSome()
            .map { card -> resourceProvider.getFormattedString(R.string.card_title, card.type) }
            .observeOn(schedulers.ioScheduler())
            .subscribe(viewState::setCardTitle)
            .addTo(disposables)
        // Unlike the title and number, this also emits false when the card is None.
        paymentCardCache.card()
            .map { it is Some }
            .observeOn(schedulers.ioScheduler())
            .subscribe(viewState::setCardAttached)
            .addTo(disposables)

        // The stream starts with the initial state, and distinctUntilChanged ignores repeated
        // expand or collapse requests. replayingShare gives late subscribers, such as the
        // visibility combines below, the current state at once.
        val walletExpanded = Observable.merge(
            collapseRequests.map { false },
            expandRequests.map { true }
        )
            .startWithItem(initiallyExpanded)
            .distinctUntilChanged()
            .replayingShare()
            .apply {
                subscribe(viewState::setWalletExpanded)
                    .addTo(disposables)
            }

        // firstOrError builds the list once, so later changes to the top-up values do not rebuild
        // it. The bonus row shows only for a bonus above zero.
        userSettingsCache.topUpValues()
            .firstOrError()
            .map { values ->
                values.map { value ->
                    TopUpItem(
                        formatter.formatPrice(value.amount, value.currency),
                        resourceProvider.getFormattedString(
                            R.string.top_up_bonus,
                            formatter.formatPrice(value.bonus, value.currency)
                        ),
                        value.bonus.signum() > 0
                    )
                }
            }
            .observeOn(schedulers.ioScheduler())
            .subscribe(viewState::setTopUpItems)
            .addTo(disposables)

        // the stored index is applied once, after the wallet and the values are loaded
        val selectedTopUpItem = Observable.merge(
            Observable.combineLatest(
                walletCache.wallet(),
                userSettingsCache.topUpValues()
            ) { _, values ->
                userStorage.lastTopUpIndex.takeIf { it in values.indices } ?: 0
            }
                .take(1),
            selectedTopUpIndex
        )
            .distinctUntilChanged()
            .replayingShare()
        selectedTopUpItem
            .observeOn(schedulers.ioScheduler())
            .subscribe {
                userStorage.lastTopUpIndex = it
                viewState.setSelectedTopUpIndex(it)
            }
            .addTo(disposables)

        walletRefreshRequests
            .subscribe { viewState.refreshWallet() }
            .addTo(disposables)

        // Events here reload the wallet. switchMapSingle drops a reload that is still pending when
        // a new one arrives.
        val aggregatedAutoReloadChecked = PublishRelay.create<Unit>()
        val autoReloadChecked = Observable.merge(
            walletCache.wallet().map { it.autoReloadEnabled },
            autoReloadToggle,
            aggregatedAutoReloadChecked
                .switchMapSingle { walletCache.loadWallet() }
                .map { it.autoReloadEnabled }
        )
            .distinctUntilChanged()
            .replayingShare()
        autoReloadChecked
            .observeOn(schedulers.ioScheduler())
            .subscribe(viewState::setAutoReloadChecked)
            .addTo(disposables)

        Observable.combineLatest(
            featureFlagManager.isPromoCodeEnabled(),
            walletExpanded,
            BiFunction { featureEnabled: Boolean, expanded: Boolean ->
                featureEnabled && expanded
            }
        )
            .distinctUntilChanged()
            .observeOn(schedulers.ioScheduler())
            .subscribe(viewState::setPromoCodeVisible)
            .addTo(disposables)
        Observable.combineLatest(
            featureFlagManager.isAutoReloadEnabled(),
            walletExpanded,
            BiFunction { featureEnabled: Boolean, expanded: Boolean ->
                featureEnabled && expanded
            }
        )
            .distinctUntilChanged()
            .observeOn(schedulers.ioScheduler())
            .subscribe(viewState::setAutoReloadVisible)
            .addTo(disposables)

        // A Card click only selects Card when a card exists. Without one, the click opens add-card
        // instead. Server values and post-failure reloads feed the same stream, and
        // distinctUntilChanged hides repeats.
        val selectedPayMethod = Observable.merge(
            listOf(
                walletCache.wallet().map { it.payMethod },
                payMethodClicks
                    .map { PayMethod.Card }
                    .filterBy(paymentCardCache.hasCard()),
                otherPayMethodClicks.map { PayMethod.Tele2 },
                secondaryPayMethodClicks.map { PayMethod.MegaFon },
                aggregatedAutoReloadChecked
                    .switchMapSingle { walletCache.loadWallet() }
                    .map { it.payMethod }
            )
        )
            .distinctUntilChanged()
            .replayingShare()
        selectedPayMethod
            .observeOn(schedulers.ioScheduler())
            .subscribe(viewState::setSelectedPayMethod)
            .addTo(disposables)

        // Selecting Tele2 starts a support check. switchMap drops an earlier check that is still
        // running.
        val checkTele2SupportSignal = selectedPayMethod
            .filter { it == PayMethod.Tele2 }
        val checkTele2SupportResult = checkTele2SupportSignal
            .switchMap { featureFlagManager.checkTele2Support() }
            .replayingShare()

        // share() lets the update request and the progress indicator use one subscription, so each
        // event starts one update. Events pass only while a non-negative index is selected.
        val updateWalletSignal = Observable.merge<Any>(
            selectedTopUpIndex
                .filterBy(autoReloadChecked)
                .distinctUntilChanged(),
            autoReloadToggle,
            payMethodClicks
                .filterIf(walletCache.wallet()) { it.autoReloadEnabled }
                .filterBy(paymentCardCache.hasCard()),
            otherPayMethodClicks
                .filterIf(walletCache.wallet()) { it.autoReloadEnabled }
        )
            .filterIf(selectedTopUpItem) { it >= 0 }
            .share()
        // withLatestFrom drops the signal until the index, the top-up values, the auto-reload
        // state and the pay method have each emitted once. switchMap cancels an update still in
        // flight, so only the latest settings are sent.
        val updateWalletResult = updateWalletSignal
            .withLatestFrom(
                selectedTopUpItem, userSettingsCache.topUpValues(), autoReloadChecked, selectedPayMethod
            ) { _, index, values, autoReload, payMethod ->
                Triple(values[index], autoReload, payMethod)
            }
            .switchMap { (value, autoReload, payMethod) ->
                walletCache.updateWallet(value, autoReload, payMethod)
            }
            .replayingShare()
        // When an update fails, the wallet is reloaded through aggregatedAutoReloadChecked. This
        // puts the auto-reload switch and the pay method back to the stored values, undoing the
        // optimistic local change.
        updateWalletResult
            .filterFailure()
            .map { Unit }
            .subscribe(aggregatedAutoReloadChecked) // restore auto reload state
            .addTo(disposables)

        // A top-up by card, with card linking available but no card attached, opens add-card.
        topUpClicks
            .filterIf(walletCache.wallet()) { it.payMethod == PayMethod.Card }
            .filterIf(paymentCardCache.cardLinkAvailable()) { it }
            .filterNotBy(paymentCardCache.hasCard())
            .subscribe { viewState.openAddCard() }
            .addTo(disposables)

        payMethodClicks
            .filterNotBy(paymentCardCache.hasCard())
            .subscribe { viewState.openAddCard() }
            .addTo(disposables)

        // The amount is read once per click and replayed, so the modal, the top-up request and the
        // success handlers all use the same value.
        val topUpValueToConfirm = topUpClicks
            .filterIf(selectedTopUpItem) { it >= 0 }
            .withLatestFrom(selectedTopUpItem) { _, index -> index }
            .switchMapSingle { index ->
                userSettingsCache.topUpValues()
                    .firstOrError()
                    .map { it[index] }
            }
            .replayingShare()

        // Card-type methods need a linked card and a confirmation modal first. Tele2 and MegaFon
        // open the payment screen directly, without confirmation.
        topUpValueToConfirm
            .withLatestFrom(
                selectedPayMethod,
                paymentCardCache.hasCard()
            ) { value, payMethod, hasCard ->
                Triple(value, payMethod, hasCard)
            }
            .observeOn(schedulers.ioScheduler())
            .subscribe { (value, payMethod, hasCard) ->
                when (payMethod) {
                    PayMethod.Card,
                    PayMethod.SecondaryCard,
                    PayMethod.GooglePay,
                    PayMethod.Paypal -> if (hasCard) {
                        val message = resourceProvider.getFormattedString(
                            R.string.top_up_wallet_by_card,
                            formatter.formatPrice(value.amount, value.currency)
                        )
                        // The message is set before the show request so the modal displays the
                        // current amount.
                        modal.messageRelay.accept(message)
                        modal.showRequests.acceptUnitDirect()
                    } else {
                        viewState.showCardRequired()
                    }
                    PayMethod.Tele2 -> viewState.openPayment(payMethod, value)
                    PayMethod.MegaFon -> viewState.openPayment(payMethod, value)
                }
            }
            .addTo(disposables)

        // If the card needs a CVV, confirming asks for it. The entered CVV then arrives through
        // topUpWalletSignals.
        modal.positiveClicks
            .filterBy(paymentCardCache.cvvRequired())
            .subscribe { viewState.requestCvv() }
            .addTo(disposables)

        // no CVV is sent when the card does not require one
        val topUpWalletSignal = Observable.merge(
            modal.positiveClicks
                .filterNotBy(paymentCardCache.cvvRequired())
                .map<Optional<String>> { None },
            topUpWalletSignals.map<Optional<String>> { Some(it) }
        )
            .share()

        // The CVV is paired with the last confirmed amount. A None CVV is sent as null.
        val topUpWalletResult = topUpWalletSignal
            .withLatestFrom(topUpValueToConfirm) { cvv, value -> cvv to value }
            .switchMap { (cvv, value) -> walletCache.topUpWallet(value, cvv.toNullable()) }
            .share()
        topUpWalletResult
            .filterSuccess()
            .withLatestFrom(topUpValueToConfirm) { _, value -> value }
            .observeOn(schedulers.ioScheduler())
            .subscribe(viewState::showTopUpSuccess)
            .addTo(disposables)

        // Empty codes are ignored. A non-empty code is trimmed before it is sent.
        val topUpWalletByCodeSignal = topUpByCodeRelay
            .filter { it.isNotEmpty() }
            .share()
        val topUpWalletByCodeResult = topUpWalletByCodeSignal
            .map { it.trim() }
            .switchMap { walletCache.topUpWalletByCode(it) }
            .replayingShare()
        // The old error is cleared as soon as a new code is submitted, before its result arrives.
        topUpWalletByCodeSignal
            .subscribe { viewState.clearPromoCodeError() }
            .addTo(disposables)
        topUpWalletByCodeResult
            .observeOn(schedulers.ioScheduler())
            .subscribe(viewState::setPromoCodeResult)
            .addTo(disposables)
        // A successful code result is pushed into the wallet stream, so the balance and the other
        // wallet-driven rows update without a reload.
        topUpWalletByCodeResult
            .filterSuccess()
            .observeOn(schedulers.ioScheduler())
            .subscribe { walletCache.wallet().accept(it) }
            .addTo(disposables)

        ProgressComposite.Progress.create(topUpWalletByCodeSignal, topUpWalletByCodeResult)
            .inProgress
            .observeOn(schedulers.ioScheduler())
            .subscribe(viewState::setPromoCodeProgress)
            .addTo(disposables)
        topUpWalletByCodeResult
            .filterSuccess()
            .map { false }
            .observeOn(schedulers.ioScheduler())
            .subscribe(viewState::setPromoCodeInputVisible)
            .addTo(disposables)

        // One indicator covers the top-up, the wallet update and the Tele2 check. It shows while
        // any of them is running.
        ProgressComposite(
            ProgressComposite.Progress.create(topUpWalletSignal, topUpWalletResult),
            ProgressComposite.Progress.create(updateWalletSignal, updateWalletResult),
            ProgressComposite.Progress.create(checkTele2SupportSignal, checkTele2SupportResult)
        )
            .inProgress
            .observeOn(schedulers.ioScheduler())
            .subscribe(viewState::setProgress)
            .addTo(disposables)

        topUpWalletResult
            .filterFailure()
            .map { error -> error.message ?: resourceProvider.getFormattedString(R.string.top_up_error) }
            .observeOn(schedulers.ioScheduler())
            .subscribe(viewState::showTopUpError)
            .addTo(disposables)

        // Each failure prefers the server message and falls back to a local string. Clicks made
        // while no amount is selected (negative index) ask the user to pick one. Pay-method clicks
        // without a card are left out, because those open add-card.
        Observable.merge(
            updateWalletResult
                .filterFailure()
                .map { error -> error.message ?: resourceProvider.getFormattedString(R.string.update_wallet_error) },
            checkTele2SupportResult
                .filterFailure()
                .map { error -> error.message ?: resourceProvider.getFormattedString(R.string.tele2_not_supported) },
            topUpWalletByCodeResult
                .filterFailure()
                .map { error -> error.message ?: resourceProvider.getFormattedString(R.string.promo_code_error) },
            Observable.merge(
                topUpClicks,
                payMethodClicks.filterBy(paymentCardCache.hasCard()),
                otherPayMethodClicks,
                secondaryPayMethodClicks
            )
                .filterIf(selectedTopUpItem) { it < 0 }
                .map { resourceProvider.getFormattedString(R.string.select_top_up_amount) }
        )
            .observeOn(schedulers.ioScheduler())
            .subscribe(viewState::showMessage)
            .addTo(disposables)

        collapseRequests
            .subscribe { analytics.logWalletCollapsed() }
            .addTo(disposables)

        topUpWalletByCodeResult
            .subscribe { analytics.logPromoCodeResult(it) }
            .addTo(disposables)

        topUpWalletResult
            .filterSuccess()
            .withLatestFrom(topUpValueToConfirm) { _, value -> value }
            .observeOn(schedulers.ioScheduler())
            .subscribe(analytics::logWalletTopUp)
            .addTo(disposables)
    }

    /**
     * Called first in init, so these log subscribers see each event before the handlers that
     * follow.
     */
    private fun initLogs() {
        topUpClicks
            .subscribe { Log.d("WalletPresenter", "Top up clicked") }
            .addTo(disposables)
        expandRequests
            .subscribe { Log.d("WalletPresenter", "Wallet expand requested") }
            .addTo(disposables)
        collapseRequests
            .subscribe { Log.d("WalletPresenter", "Wallet collapse requested") }
            .addTo(disposables)
        selectedTopUpIndex
            .subscribe { Log.d("WalletPresenter", "Top up item selected: $it") }
            .addTo(disposables)
        autoReloadToggle
            .subscribe { Log.d("WalletPresenter", "Auto reload toggled: $it") }
            .addTo(disposables)
        payMethodClicks
            .subscribe { Log.d("WalletPresenter", "Pay method clicked") }
            .addTo(disposables)
        otherPayMethodClicks
            .subscribe { Log.d("WalletPresenter", "Other pay method clicked") }
            .addTo(disposables)
        secondaryPayMethodClicks
            .subscribe { Log.d("WalletPresenter", "Secondary pay method clicked") }
            .addTo(disposables)
        topUpByCodeRelay
            .subscribe { Log.d("WalletPresenter", "Top up by code requested") }
            .addTo(disposables)
    }

    /**
     * The display strings are already formatted with the currency.
     */
    data class TopUpItem(
        val price: String,
        val bonusPrice: String,
        val bonusVisible: Boolean
    )
}

/*
 * Drives the wallet panel of the payment screen. The view pushes clicks, selections, CVVs and
 * codes into public relays, and the init block joins them with the wallet, card, settings and
 * feature-flag caches into Rx chains whose results go back to WalletView, mostly on the main
 * thread. Derived state (expanded flag, selected amount index, auto-reload flag, selected pay
 * method, value to confirm) is shared with replayingShare, so later chains can read its latest
 * value through withLatestFrom or filterIf. Each server call through WalletCache has a signal
 * stream and a result stream, and these pairs also feed one progress indicator. A top-up runs
 * click, then confirmation modal, then an optional CVV dialog, then the request.
 */
package io.zendaro.client.ui.payment

import android.os.Bundle
import android.util.Log
import com.gojuno.koptional.Optional
import com.gojuno.koptional.Some
import com.gojuno.koptional.rxjava3.filterSome
import com.gojuno.koptional.toNullable
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.PublishRelay
import io.zendaro.client.R
import io.zendaro.client.common.ProgressComposite
import io.zendaro.client.common.ext.acceptUnitDirect
import io.zendaro.client.common.ext.filterIf
import io.zendaro.client.common.ext.filterIfNot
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
import io.zendaro.client.ui.helpers.failureMessage
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.addTo

/**
 * Builds every chain once, in init, and keeps its subscriptions in the disposables inherited from
 * BaseViewModel. The constructor parameters are read only there and are not kept as fields.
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
     * The public relays are the view's inputs. PublishRelay never completes or errors and replays
     * nothing, so an event accepted before a chain subscribes is lost.
     */
    val expandRequests = PublishRelay.create<Unit>()
    val collapseRequests = PublishRelay.create<Unit>()
    /**
     * An index into userSettingsCache.walletTopUpValues. Later chains treat a negative index as no
     * amount selected.
     */
    val selectedTopUpIndex = PublishRelay.create<Int>()
    val autoReloadToggle = PublishRelay.create<Boolean>()
    val walletRefreshRequests = PublishRelay.create<Unit>()
    val payMethodClicks = PublishRelay.create<Unit>()
    val otherPayMethodClicks = PublishRelay.create<Unit>()
    val secondaryPayMethodClicks = PublishRelay.create<Unit>()
    val topUpClicks = PublishRelay.create<Unit>()
    /**
     * Each value is a CVV and starts a top-up of the value awaiting confirmation.
     */
    val topUpWalletSignals = PublishRelay.create<String>()
    /**
     * Raw codes typed by the user, before filtering and trimming.
     */
    val topUpByCodeRelay: PublishRelay<String> = PublishRelay.create()

    /**
     * The modal is destroyed with this presenter. Its positive clicks drive the top-up below.
     */
    val modal = Modal.ViewModelImpl(
        titleRes = R.string.top_up_your_wallet,
        messageRes = R.string.top_up_confirmation_message,
        negativeButtonRes = R.string.confirm_select_main_card_negative_button,
        tag = "TopUpWalletConfirmation"
    ).also { it.attached() }

    /**
     * The wallet's main button: expands the collapsed wallet and collapses the expanded one.
     */
    fun onButtonClick(expanded: Boolean) = (if (expanded) collapseRequests else expandRequests).accept(Unit)

    val onAutoChargeInfoClick = PublishRelay.create<Unit>()

    /**
     * The CVV typed in the CVV dialog (its "CVV" result) confirms the pending top-up.
     */
    fun onCvvEntered(result: Bundle) {
        // If the bundle has no "CVV" string, getString returns null and nothing is emitted, so no
        // top-up starts.
        result.getString("CVV")?.let(topUpWalletSignals::accept)
    }

    init {
        // Runs before the other subscriptions, so the debug logs are attached first and
        // PublishRelay delivers each event to them before the other chains.
        initLogs()

        // The balance is shown as a whole number with no currency (currency = null, forceInteger =
        // true). Each wallet emission relabels it.
        walletCache.walletRelay
            .map { formatter.formatPrice(it.totalBalance, currency = null, forceInteger = true) }
            .observeOn(schedulers.mainThreadScheduler)
            .subscribe(viewState::setBalanceLabel)
            .addTo(disposables)

        // The bonus is shown in the user's currency, so both streams must emit before the
        // first footer.
        Observable.combineLatest(
            walletCache.walletRelay,
            userSettingsCache.currency,
            WalletBonusTextMapper(formatter)
        )
            .map { resourceProvider.getFormattedString(R.string.wallet_balance_footer, it) }
            .observeOn(schedulers.mainThreadScheduler)
            .subscribe(viewState::setFooterText)
            .addTo(disposables)
        // The card method shows the main card, or an invitation to add one.
        paymentCardCache.hasPayableCard()
            .map(PayMethodStateMapper.instance)
            .observeOn(schedulers.mainThreadScheduler)
            .subscribe(viewState::showPayMethodState)
            .addTo(disposables)

        // The number and the brand use two separate subscriptions to observeMainCard. When no card
        // is present (None), both keep their last values.
        paymentCardCache.observeMainCard()
            .filterSome()
            .map { it.last4 }
            .observeOn(schedulers.mainThreadScheduler)
            .subscribe(viewState::setCardLast4)
            .addTo(disposables)
        paymentCardCache.observeMainCard()
            .filterSome()
            .map { card -> card.displayName }
            .observeOn(schedulers.mainThreadScheduler)
            .subscribe(viewState::setCardBrand)
            .addTo(disposables)
        // Unlike the brand and number, this also emits when the card is None.
        paymentCardCache.observeMainCard()
            .map(CardIconMapper)
            .observeOn(schedulers.mainThreadScheduler)
            .subscribe(viewState::setCardBrandIcon)
            .addTo(disposables)

        // Expand and collapse requests become true and false. The stream starts from
        // initiallyExpanded, and distinctUntilChanged drops a request that matches the current
        // state, so repeated expands emit once.
        val walletExpanded = Observable.merge(
            collapseRequests.map { false },
            expandRequests.map { true }
        )
            .startWithItem(initiallyExpanded)
            .distinctUntilChanged()
            .replayingShare()
            .apply {
                // There is no observeOn here, so setWalletExpanded(initiallyExpanded) is called
                // synchronously during construction. Later calls run on whichever thread accepted
                // the request. This subscription also keeps replayingShare connected for the Mts
                // and Tele2 visibility chains.
                subscribe(viewState::setWalletExpanded)
                    .addTo(disposables)
            }

        // firstOrError binds only the first list of top-up values. Later changes to
        // walletTopUpValues do not rebind the items, although the update request still reads the
        // latest list.
        userSettingsCache.walletTopUpValues
            .firstOrError()
            .map(TopUpItemMapper(formatter, resourceProvider))
            .observeOn(schedulers.mainThreadScheduler)
            .subscribe(viewState::bindTopUpItems)
            .addTo(disposables)

        // the wallet's auto-reload amount, else the stored index, is applied once, after the
        // wallet and the values are loaded
        val selectedTopUpItem = Observable.merge(
            Observable.combineLatest(
                walletCache.walletRelay,
                userSettingsCache.walletTopUpValues,
                SelectedTopUpIndexMapper(userStorage)
            )
                .take(1),
            selectedTopUpIndex
        )
            .distinctUntilChanged()
            .replayingShare()
        // Each distinct selection, whether the initial one or one picked by the user, is persisted
        // before the view marks it. The next initial selection can then fall back to it.
        selectedTopUpItem
            .observeOn(schedulers.mainThreadScheduler)
            .subscribe {
                userStorage.setLastSelectedTopUpOption(it)
                viewState.selectTopUpItem(it)
            }
            .addTo(disposables)

        // Refresh requests are forwarded unchanged to the wallet cache.
        walletRefreshRequests
            .subscribe(walletCache.refreshRequests)
            .addTo(disposables)

        onAutoChargeInfoClick
            .subscribe { viewState.showAutoReloadInfo() }
            .addTo(disposables)

        // Fires after a failed wallet update. It reloads the first wallet so that both the
        // auto-reload flag and the pay method return to the server's values.
        val aggregatedAutoReloadChecked = PublishRelay.create<Unit>()
        // Server flag, user toggle and post-failure restore share one stream. After a failed
        // update that set the flag to true, for example, the restored false differs from the shown
        // true and is emitted.
        val autoReloadChecked = Observable.merge(
            walletCache.walletRelay.map(AutoReloadFlagMapper.instance).distinctUntilChanged(),
            autoReloadToggle,
            aggregatedAutoReloadChecked
                .switchMapSingle(AutoReloadFirstWalletMapper(walletCache))
                .map(AutoReloadFlagMapperAlt.instance)
        )
            .distinctUntilChanged()
            .replayingShare()
        autoReloadChecked
            .observeOn(schedulers.mainThreadScheduler)
            .subscribe(viewState::setAutoReloadChecked)
            .addTo(disposables)

        // combineLatest waits for the feature flag. walletExpanded always has a value, because it
        // starts with initiallyExpanded and is replayed.
        Observable.combineLatest(
            featureFlagManager.isMtsMoney,
            walletExpanded,
            MtsSupportedAndExpanded
        )
            .distinctUntilChanged()
            .observeOn(schedulers.mainThreadScheduler)
            .subscribe(viewState::setMtsMethodVisible)
            .addTo(disposables)
        Observable.combineLatest(
            featureFlagManager.isTele2Pay,
            walletExpanded,
            Tele2SupportedAndExpanded
        )
            .distinctUntilChanged()
            .observeOn(schedulers.mainThreadScheduler)
            .subscribe(viewState::setTele2MethodVisible)
            .addTo(disposables)

        // A Card click only selects Card when a card exists. Without one, the click opens add-card
        // instead. Server values and post-failure reloads feed the same stream, and
        // distinctUntilChanged hides repeats, the server's own included (a user update sends the
        // same wallet again).
        val selectedPayMethod = Observable.merge(
            listOf(
                walletCache.walletRelay.map(WalletPayMethodMapper.instance).distinctUntilChanged(),
                payMethodClicks
                    .map(CardPayMethodMapper.instance)
                    .filterIf(paymentCardCache.hasPayableCard()),
                otherPayMethodClicks.map(Tele2PayMethodMapper.instance),
                secondaryPayMethodClicks.map(MtsPayMethodMapper.instance),
                aggregatedAutoReloadChecked
                    .switchMapSingle(PayMethodFirstWalletMapper(walletCache))
                    .map(WalletPayMethodMapperAlt.instance)
            )
        )
            .distinctUntilChanged()
            .replayingShare()
        // This subscription connects selectedPayMethod early in init, so card and other-method
        // clicks reach it before the update chain below reads it.
        selectedPayMethod
            .observeOn(schedulers.mainThreadScheduler)
            .subscribe(viewState::setSelectedPayMethod)
            .addTo(disposables)

        // Each matching pay-method selection restarts the observation of
        // featureFlagManager.observeResult. Its signal and result pair drives the progress
        // indicator and the failure notification.
        val checkTele2SupportSignal = selectedPayMethod
            .filter(Tele2SupportSignalFilter.instance)
        val checkTele2SupportResult = checkTele2SupportSignal
            .switchMap { featureFlagManager.observeResult }
            .replayingShare()

        // Wallet updates are triggered by: an amount change while auto-reload is on, any
        // auto-reload toggle, a card click when the wallet has auto-reload and a card exists, and
        // an other-method click when the wallet has auto-reload. All of them need a selected
        // amount. share() gives the progress indicator and the request one common upstream.
        val updateWalletSignal = Observable.merge<Any>(
            selectedTopUpIndex
                .filterIf(autoReloadChecked)
                .distinctUntilChanged(),
            autoReloadToggle,
            payMethodClicks
                .filterIf(walletCache.walletRelay.map(AutoReloadFlagMapper.instance))
                .filterIf(paymentCardCache.hasPayableCard()),
            otherPayMethodClicks
                .filterIf(walletCache.walletRelay.map(AutoReloadFlagMapper.instance))
        )
            .filterIf(selectedTopUpItem.map { it >= 0 })
            .share()
        // autoReloadChecked and selectedPayMethod subscribed to the same relays earlier in init,
        // so a toggle or click updates them before this withLatestFrom reads them, and the request
        // carries the new value. switchMap drops the result of an update still in flight when a
        // newer signal arrives.
        val updateWalletResult = updateWalletSignal
            .withLatestFrom(
                selectedTopUpItem, userSettingsCache.walletTopUpValues, autoReloadChecked, selectedPayMethod,
                UpdateWalletRequestFactory
            )
            .switchMap { request -> walletCache.updateWallet(request) }
            .replayingShare()
        // Only failures restore state. A successful update is expected to come back through
        // walletRelay.
        updateWalletResult
            .filterFailure()
            .map { Unit }
            .subscribe(aggregatedAutoReloadChecked) // restore auto reload state
            .addTo(disposables)

        // A top-up by card with no card attached opens add-card.
        topUpClicks
            .filterIf(selectedPayMethod.map { it == PayMethod.CARD })
            .filterIfNot(paymentCardCache.hasPayableCard())
            .subscribe { viewState.openAddPayment() }
            .addTo(disposables)

        // Together with the hasPayableCard gate in selectedPayMethod, a card click either selects
        // Card or opens add-card, never both.
        payMethodClicks
            .filterIfNot(paymentCardCache.hasPayableCard())
            .subscribe { viewState.openAddPayment() }
            .addTo(disposables)

        // Resolves the clicked index to a top-up value through the settings cache. replayingShare
        // keeps the last value, which the CVV step, the success screen and analytics read later
        // with withLatestFrom.
        val topUpValueToConfirm = topUpClicks
            .filterIf(selectedTopUpItem.map { it >= 0 })
            .withLatestFrom(selectedTopUpItem) { _, index -> index }
            .switchMapSingle(TopUpValueSelector(userSettingsCache))
            .replayingShare()

        // Card-type methods need a linked card and a confirmation modal first. Mobile operators
        // open the mobile top-up screen directly, without confirmation.
        topUpValueToConfirm
            .withLatestFrom(
                selectedPayMethod,
                paymentCardCache.hasPayableCard()
            ) { value, payMethod, hasCard ->
                Triple(value, payMethod, hasCard)
            }
            .observeOn(schedulers.mainThreadScheduler)
            .subscribe { (value, payMethod, hasCard) ->
                when (payMethod) {
                    // The card-backed methods share one path, and the confirmation shows the
                    // amount with its own currency and decimals.
                    PayMethod.CARD,
                    PayMethod.ApplePay,
                    PayMethod.GooglePay,
                    PayMethod.KaspiKz -> if (hasCard) {
                        val message = resourceProvider.getFormattedString(
                            R.string.top_up_wallet_by_card,
                            formatter.formatPrice(value.price, value.currency, forceInteger = false)
                        )
                        // The message is set before the show request, so the modal never opens
                        // with stale text.
                        modal.messageStream.accept(message)
                        modal.showRequests.accept(Unit)
                    } else {
                        // Without a card, only a notification appears here. A CARD top-up without
                        // a card also opens add-card through the chain above.
                        viewState.showNotification(resourceProvider.getString2(R.string.wallet_card_required))
                    }
                    // Mobile operators receive the method and value directly. The modal, CVV and
                    // topUpWallet steps are skipped.
                    PayMethod.Tele2Kz -> viewState.openTopUpWalletMobile(payMethod, value)
                    PayMethod.MTS -> viewState.openTopUpWalletMobile(payMethod, value)
                }
            }
            .addTo(disposables)

        // When a CVV is required, the positive click only opens the dialog. The top-up then starts
        // from onCvvEntered through topUpWalletSignals.
        modal.positiveClicks
            .filterIf(paymentCardCache.isMainCardCvvRequired())
            .subscribe { viewState.showCvvDialog() }
            .addTo(disposables)

        // no CVV is sent when the card does not require one
        val topUpWalletSignal = Observable.merge(
            modal.positiveClicks
                .filterIfNot(paymentCardCache.isMainCardCvvRequired())
                .map<Optional<String>>(UnitToNone),
            topUpWalletSignals.map<Optional<String>> { Some(it) }
        )
            .share()

        // Pairs the CVV (or None) with the latest value to confirm. None becomes a null CVV for
        // topUpWallet.
        val topUpWalletResult = topUpWalletSignal
            .withLatestFrom(topUpValueToConfirm) { cvv, value -> cvv to value }
            .switchMap { (cvv, value) -> walletCache.topUpWallet(value.price, cvv.toNullable()) }
            .share()
        // The success screen shows the value that was confirmed, not the response. share() is
        // enough here because every subscriber attaches during init, before any click.
        topUpWalletResult
            .filterSuccess()
            .withLatestFrom(topUpValueToConfirm) { _, value -> value }
            .observeOn(schedulers.mainThreadScheduler)
            .subscribe(viewState::showPaySuccess)
            .addTo(disposables)

        // Only a full seven-character code is sent, trimmed.
        val topUpWalletByCodeSignal = topUpByCodeRelay
            .filter(SevenCharCodeFilter)
            .share()
        // replayingShare lets the several success, failure, progress and analytics subscribers
        // share one redemption per code instead of sending one request each.
        val topUpWalletByCodeResult = topUpWalletByCodeSignal
            .map { it.trim() }
            .switchMap { walletCache.redeemTopUpCode(it) }
            .replayingShare()
        // TopUpValueFromResult turns the successful result into what showPaySuccessByCode
        // displays.
        topUpWalletByCodeResult
            .filterSuccess()
            .map(TopUpValueFromResult)
            .observeOn(schedulers.mainThreadScheduler)
            .subscribe(viewState::showPaySuccessByCode)
            .addTo(disposables)
        // A redeemed code changes the balance, so the wallet is reloaded.
        topUpWalletByCodeResult
            .filterSuccess()
            .subscribe(RefreshAfterTopUp(walletCache))
            .addTo(disposables)

        // The input is cleared only on success, so a failed code stays editable.
        topUpWalletByCodeResult
            .filterSuccess()
            .observeOn(schedulers.mainThreadScheduler)
            .subscribe { viewState.clearInput() }
            .addTo(disposables)

        // One indicator covers the top-up, the code redemption, the wallet update and the Tele2
        // check. It shows while any of them is running.
        ProgressComposite(
            ProgressComposite.Progress.create(topUpWalletByCodeSignal, topUpWalletByCodeResult),
            ProgressComposite.Progress.create(topUpWalletSignal, topUpWalletResult),
            ProgressComposite.Progress.create(updateWalletSignal, updateWalletResult),
            ProgressComposite.Progress.create(checkTele2SupportSignal, checkTele2SupportResult)
        )
            .inProgress
            .observeOn(schedulers.mainThreadScheduler)
            .subscribe(viewState::setProgressVisible)
            .addTo(disposables)

        // Top-up failures go to showPayError. The other failures share the general notification
        // below.
        topUpWalletResult
            .filterFailure()
            .map { error -> error.failureMessage(resourceProvider) }
            .observeOn(schedulers.mainThreadScheduler)
            .subscribe(viewState::showPayError)
            .addTo(disposables)

        // Each failure is worded by the shared error helper. Clicks made while no amount is
        // selected (negative index) ask the user to pick one. Pay-method clicks without a card
        // are left out, because those open add-card.
        Observable.merge(
            updateWalletResult
                .filterFailure()
                .map { error -> error.failureMessage(resourceProvider) },
            checkTele2SupportResult
                .filterFailure()
                .map { error -> error.failureMessage(resourceProvider) },
            topUpWalletByCodeResult
                .filterFailure()
                .map { error -> error.failureMessage(resourceProvider) },
            Observable.merge(
                topUpClicks,
                payMethodClicks.filterIf(paymentCardCache.hasPayableCard()),
                otherPayMethodClicks,
                secondaryPayMethodClicks
            )
                .filterIf(selectedTopUpItem.map { it < 0 })
                .map { resourceProvider.getString2(R.string.select_top_up_amount) }
        )
            .observeOn(schedulers.mainThreadScheduler)
            .subscribe(viewState::showNotification)
            .addTo(disposables)

        // Collapse requests are also passed to CollapseClickLogger, alongside the debug log in
        // initLogs.
        collapseRequests
            .subscribe(CollapseClickLogger.instance)
            .addTo(disposables)

        // Receives every redemption result, successes and failures alike.
        topUpWalletByCodeResult
            .subscribe(TopUpCodeAddedAnalyticsConsumer(analytics))
            .addTo(disposables)

        // Analytics gets the confirmed value together with the success result, joined by
        // WalletTopUpZipper.
        topUpWalletResult
            .filterSuccess()
            .withLatestFrom(topUpValueToConfirm, WalletTopUpZipper.instance)
            .subscribe(WalletToppedUpAnalyticsConsumer(analytics))
            .addTo(disposables)
    }

    /**
     * Debug-only tracing of the view's inputs. These subscriptions change no state.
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
     * A row of the top-up picker, with price and bonus already formatted as strings and
     * bonusVisible controlling whether the bonus is shown.
     */
    data class TopUpItem(
        val price: String,
        val bonusPrice: String,
        val bonusVisible: Boolean
    )
}

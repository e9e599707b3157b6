/*
 * Presenter for the payment screen, wiring view actions and cache, feature-flag and config streams
 * into PaymentView calls. The view pushes clicks into the public relays, and the subscriptions
 * made once in onFirstViewAttach route them to the caches, to navigation on the view, or to
 * confirmation modals. Request results are shared between success branches, the two progress
 * indicators and one merged error stream. All subscriptions go into disposables, and each
 * observeOn hands results to the main thread before viewState is touched. The relays are
 * PublishRelays, so an event pushed before onFirstViewAttach has subscribed to them is dropped.
 */
package io.zendaro.client.ui.payment

import android.net.Uri
import android.util.Base64
import com.gojuno.koptional.rxjava3.filterSome
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.PublishRelay
import io.zendaro.client.R
import io.zendaro.client.common.ProgressComposite
import io.zendaro.client.common.Retryable
import io.zendaro.client.common.ext.acceptUnitDirect
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.common.util.AppSchedulers
import io.zendaro.client.common.util.TimeFacade
import io.zendaro.client.data.network.dto.NewsBanner
import io.zendaro.client.data.network.dto.PaymentCard
import io.zendaro.client.data.network.dto.User
import io.zendaro.client.data.network.errors.MasterpassOTPRequiredException
import io.zendaro.client.data.repository.NewsRepo
import io.zendaro.client.data.repository.filterFailure
import io.zendaro.client.data.repository.filterSuccess
import io.zendaro.client.domain.FeatureFlagManager
import io.zendaro.client.domain.Formatter
import io.zendaro.client.domain.RemoteConfigManager
import io.zendaro.client.domain.analytics.Analytics
import io.zendaro.client.domain.cache.PaymentCardCache
import io.zendaro.client.domain.cache.RideTariffCache
import io.zendaro.client.domain.cache.UserCache
import io.zendaro.client.domain.cache.UserSettingsCache
import io.zendaro.client.domain.cache.WalletCache
import io.zendaro.client.domain.cache.waitForUserCityToContinue
import io.zendaro.client.models.Money
import io.zendaro.client.models.UserCountry
import io.zendaro.client.platform.AppService
import io.zendaro.client.platform.DeepLink
import io.zendaro.client.platform.ResourceProvider
import io.zendaro.client.platform.gpay.GooglePayManager
import io.zendaro.client.ui.base.mvp.BasePresenter
import io.zendaro.client.ui.common.Modal
import io.zendaro.client.ui.helpers.throwableMessage
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Function3
import io.reactivex.rxjava3.functions.Function4
import io.reactivex.rxjava3.kotlin.Observables
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.ofType
import kotlin.LazyThreadSafetyMode
import moxy.InjectViewState
import org.koin.core.component.KoinComponent

/**
 * reloadOnStart is used only to build walletPresenter. Every other dependency is read from
 * onFirstViewAttach or init.
 */
@InjectViewState
class PaymentPresenter(
    reloadOnStart: Boolean,
    private val newsRepo: NewsRepo,
    private val userSettingsCache: UserSettingsCache,
    private val rideTariffCache: RideTariffCache,
    private val paymentCardCache: PaymentCardCache,
    private val walletCache: WalletCache,
    private val userCache: UserCache,
    private val featureFlagManager: FeatureFlagManager,
    private val remoteConfigManager: RemoteConfigManager,
    private val googlePayManager: GooglePayManager,
    private val appService: AppService,
    private val analytics: Analytics,
    private val formatter: Formatter,
    private val appSchedulers: AppSchedulers,
    private val resourceProvider: ResourceProvider,
    private val timeFacade: TimeFacade
) : BasePresenter<PaymentView>(), KoinComponent {

    /**
     * Built on first access with no locking (LazyThreadSafetyMode.NONE), so it is meant to be read
     * from one thread only.
     */
    val walletPresenter by lazy(LazyThreadSafetyMode.NONE) { WalletPresenterFactory(this, reloadOnStart)() }

    /**
     * refreshRelay has two subscribers, a debug log and the refresh pipeline that also runs once
     * on attach through startWithItem.
     */
    val refreshRelay = PublishRelay.create<Unit>()
    /**
     * A selected card drives both the selection handling and, through withLatestFrom, the card
     * passed to setMainCard when the modal is confirmed.
     */
    val cardSelectedRelay = PublishRelay.create<PaymentCard>()
    val cardRemovedRelay = PublishRelay.create<PaymentCard>()
    val addCardRelay = PublishRelay.create<Unit>()
    val googlePayRelay = PublishRelay.create<Unit>()
    val kaspiPayRelay = PublishRelay.create<Unit>()
    val deepLinkRelay = PublishRelay.create<Uri>()
    val reloadRelay = PublishRelay.create<Unit>()
    /**
     * Shown when a card that is not yet main is tapped. Its positiveButtonClicks start
     * setMainCardRequest and the blocking progress indicator.
     */
    val setMainCardModal = Modal.ViewModelImpl(
        buttonTextRes = R.string.confirm_select_main_card_positive_button,
        negativeButtonRes = R.string.confirm_select_main_card_negative_button,
        titleRes = R.string.confirm_select_main_card_title,
        tag = "SetMainCardConfirmation"
    )

    /**
     * True while the card count is below the limit: 5 when isMasterpass is on, 2 otherwise. For
     * example, two cards give 2 < 2 = false without the flag and 2 < 5 = true with it.
     * replayingShare hands the last value to late subscribers such as allowWalletRefill, and
     * distinctUntilChanged skips card-list changes that keep the same answer.
     */
    val canAddPaymentCard: Observable<Boolean>

    init {
        // Ties the modal's lifetime to this presenter, so its relays and subscriptions end with
        // it.
        disposeOnDestroy(setMainCardModal)

        canAddPaymentCard = Observable.combineLatest(
            paymentCardCache.cardRelay(),
            featureFlagManager.isMasterpass,
            BiFunction { cards: List<PaymentCard>, supportMasterpass: Boolean ->
                val maxCardsCount = if (supportMasterpass) MAX_CARDS_WITH_MASTERPASS else MAX_CARDS_WITHOUT_MASTERPASS
                cards.size < maxCardsCount
            }
        )
            .distinctUntilChanged()
            .replayingShare()
    }

    /**
     * Moxy calls this once per presenter, not on every view reattach, so each subscription below
     * exists only once.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        AppLog.logDebug("[Payment] Opened")
        Disposable.fromAction { AppLog.logDebug("[Payment] Opened") }
            .addTo(disposables)
        refreshRelay
            .subscribe { AppLog.logDebug("[Payment] Swipe to refresh") }
            .addTo(disposables)
        cardSelectedRelay
            .subscribe { AppLog.logDebug("[Payment] Click card item (${it.last4})") }
            .addTo(disposables)
        cardRemovedRelay
            .subscribe { AppLog.logDebug("[Payment] Click 'Remove card' (${it.last4})") }
            .addTo(disposables)
        addCardRelay
            .subscribe { AppLog.logDebug("[Payment] Click 'Add payment' item") }
            .addTo(disposables)

        // While isMasterpass is on, paymentCardCache.authMasterpass runs each time the app comes
        // back to the foreground. skip(1) drops the first state emitted after subscribing, so only
        // later changes count. distinctUntilChanged ignores repeated states, and the second
        // switchMap cancels an unfinished auth when a newer foreground arrives. Turning the flag
        // off switches to an empty stream, which stops the checks.
        featureFlagManager.isMasterpass
            .switchMap { enabled -> if (enabled) appService.observeAppState() else Observable.empty() }
            .skip(1)
            .distinctUntilChanged()
            .filter { appState -> appState == AppService.AppState.Foreground }
            .switchMap { paymentCardCache.authMasterpass() }
            .subscribe()
            .addTo(disposables)

        // startWithItem triggers the first load without a swipe. The inner stream stays
        // subscribed, so a later change of isMasterpass also fires the refresh. Each run sets the
        // card loading state from the flag and asks the wallet, settings and tariff caches to
        // reload.
        refreshRelay
            .startWithItem(Unit)
            .switchMap { featureFlagManager.isMasterpass.distinctUntilChanged() }
            .subscribe { isMasterpass ->
                paymentCardCache.setLoading(isMasterpass)
                walletCache.refreshRequests.accept(Unit)
                userSettingsCache.refreshRequests.accept(Unit)
                rideTariffCache.refreshRequests.accept(Unit)
            }
            .addTo(disposables)

        // Each tariff line subscribes to currencyTariffs on its own. forceInteger = false keeps
        // any fractional part in the shown price.
        rideTariffCache.currencyTariffs()
            .map { formatter.formatPrice(it.initial.value, forceInteger = false) }
            .observeOn(appSchedulers.mainThreadScheduler)
            .subscribe(viewState::showPriceUnlock)
            .addTo(disposables)

        rideTariffCache.currencyTariffs()
            .map { formatter.formatPrice(it.perMinute.value, forceInteger = false) }
            .observeOn(appSchedulers.mainThreadScheduler)
            .subscribe(viewState::showPricePerMinute)
            .addTo(disposables)

        rideTariffCache.currencyTariffs()
            .map { formatter.formatPrice(it.perMinuteOnPause.value, forceInteger = false) }
            .observeOn(appSchedulers.mainThreadScheduler)
            .subscribe(viewState::showPriceOnPause)
            .addTo(disposables)

        userSettingsCache.insurancePrice
            .map { formatter.formatPrice(it.value, forceInteger = false) }
            .observeOn(appSchedulers.mainThreadScheduler)
            .subscribe(viewState::showInsurancePrice)
            .addTo(disposables)

        featureFlagManager.isInsurance
            .observeOn(appSchedulers.mainThreadScheduler)
            .subscribe(viewState::setInsurancePriceVisible)
            .addTo(disposables)

        // A reload request only opens the insurance dialog; it does not refresh any cache.
        reloadRelay
            .subscribe { viewState.showInsuranceDialog() }
            .addTo(disposables)

        // Google Pay is offered only while no Google Pay card is linked yet and another card may be added
        val allowWalletRefill =
            Observable.combineLatest(
                featureFlagManager.isGooglePay,
                appService.observeAppState()
                    .filter { it == AppService.AppState.Foreground }
                    .switchMapSingle { googlePayManager.isReadyToPay() },
                paymentCardCache.cardRelay(),
                canAddPaymentCard,
                Function4 { featureSupported: Boolean, readyToPay: Boolean, cards: List<PaymentCard>, canAddCard: Boolean ->
                    featureSupported && readyToPay && canAddCard &&
                        cards.none { it.provider == PaymentCard.Provider.GooglePay }
                }
            )
                .distinctUntilChanged()
                .observeOn(appSchedulers.mainThreadScheduler)

        // combineLatest emits nothing until all four sources have a value, so the view gets no
        // visibility call before the first isReadyToPay check finishes. isReadyToPay is checked
        // again on every return to the foreground.
        allowWalletRefill.subscribe(viewState::setGooglePayItemVisible).addTo(disposables)

        featureFlagManager.isMasterpass
            .observeOn(appSchedulers.mainThreadScheduler)
            .subscribe(viewState::setMasterpassLogoVisible)
            .addTo(disposables)

        featureFlagManager.isKaspi
            .observeOn(appSchedulers.mainThreadScheduler)
            .subscribe(viewState::setKaspiItemVisible)
            .addTo(disposables)

        paymentCardCache.cardRelay()
            .observeOn(appSchedulers.mainThreadScheduler)
            .subscribe(viewState::showPaymentCards)
            .addTo(disposables)

        // A card that needs confirmation opens the confirm page. Any other card opens the
        // main-card modal, unless it is already main, in which case a tap does nothing.
        cardSelectedRelay
            .subscribe { paymentCard ->
                if (paymentCard.requiresConfirmation()) {
                    viewState.openConfirmMasterpassCard(paymentCard)
                } else if (!paymentCard.isMain) {
                    setMainCardModal.showRequests.accept(Unit)
                }
            }
            .addTo(disposables)

        // withLatestFrom pairs the confirm click with the most recently tapped card. stamp!! requires
        // that card to have a stamp. switchMap drops a previous request if confirm is clicked again.
        val setMainCardRequest =
            setMainCardModal.positiveButtonClicks
                .withLatestFrom(cardSelectedRelay, BiFunction { _: Unit, p: PaymentCard -> p })
                .switchMap { paymentCardCache.setMainCard(it.stamp!!) }
                .share()

        addCardRelay
            .subscribe { viewState.openAddPayment() }
            .addTo(disposables)

        cardRemovedRelay
            .subscribe { viewState.showRemoveCardConfirm(it) }
            .addTo(disposables)

        // A click is dropped until both the default price and the user have emitted at least once.
        // The country falls back to UserCountry.Belarus when the user has no city. switchMapSingle
        // cancels a pending payment request on a new click, and share lets the success and error
        // branches reuse one request.
        val googlePayRequestRelay =
            googlePayRelay
                .withLatestFrom(
                    userSettingsCache.googlePayDefaultPrice,
                    userCache.user,
                    Function3 { _: Unit, price: Money, user: User ->
                        Pair(price, user.city?.country ?: UserCountry.Belarus)
                    }
                )
                .switchMapSingle { (price, country) ->
                    googlePayManager.requestPayment(price, country)
                }
                .share()

        val googlePaySuccess =
            googlePayRequestRelay.ofType<GooglePayManager.Result.Success>()
                .share()

        // The Google Pay token is added as a card. replayingShare lets the 3-D Secure branch, the
        // progress indicator and the error merge see one result, and the last result is replayed
        // to late subscribers.
        val googlePayAddCardResult =
            googlePaySuccess
                .switchMap { paymentCardCache.addCardByToken(it.token) }
                .replayingShare()

        // Only an added card carrying threeDSecure data opens the redirect page. A card without it
        // emits nothing here.
        googlePayAddCardResult
            .filterSuccess()
            .switchMap { card ->
                card.threeDSecure?.let { Observable.just(it) } ?: Observable.empty()
            }
            .observeOn(appSchedulers.mainThreadScheduler)
            .subscribe { viewState.open3DSecurePage(it.redirectUrl, it.returnUrl) }
            .addTo(disposables)

        // The user id fills the single %s in the link, which the view opens with the given app
        // package.
        kaspiPayRelay
            .withLatestFrom(userCache.user, BiFunction { _: Unit, user: User -> user.userId })
            .map { Uri.parse(String.format("https://kaspi.kz/pay/SampleMerchant?service_id=YOUR_SERVICE_ID&7294=%s", it)) }
            .subscribe { viewState.openAppLink(it, "kz.kaspi.mobile") }
            .addTo(disposables)

        // Recomputed whenever the config or the user changes. Only banners active for the user's
        // city, locale and current time are kept, each rendered to HTML and Base64-encoded.
        // distinctUntilChanged avoids pushing an identical list again.
        Observables.combineLatest(remoteConfigManager.configRelay, userCache.user)
            .map { (config, user) ->
                config.paymentBanners
                    .filter { it.isActiveFor(user.city, resourceProvider.getUserLocale(), timeFacade) }
                    .map {
                        Base64.encodeToString(
                            it.render(user.city, resourceProvider.getUserLocale()).encodeToByteArray(),
                            Base64.DEFAULT
                        )
                    }
            }
            .distinctUntilChanged()
            .observeOn(appSchedulers.mainThreadScheduler)
            .subscribe(viewState::showHtmlBanners)
            .addTo(disposables)

        // Links that DeepLink recognises are handled inside the app; all others open as web links.
        deepLinkRelay
            .subscribe { uri ->
                if (DeepLink.isDeepLink(uri)) {
                    viewState.openDeepLink(DeepLink(uri.toString()))
                } else {
                    viewState.openWebLink(uri)
                }
            }
            .addTo(disposables)

        // The banner load starts only after waitForUserCityToContinue yields a user, and then runs
        // through flatMapObservable.
        val newsRequest = userCache.user.waitForUserCityToContinue()
            .flatMapObservable { newsRepo.loadBanners(NewsBanner.Screen.Payment).replayingShare() }

        newsRequest
            .filterSuccess()
            .observeOn(appSchedulers.mainThreadScheduler)
            .subscribe(viewState::showNewsBanners)
            .addTo(disposables)

        // The swipe indicator stays on while either the card cache or the wallet cache is
        // refreshing.
        ProgressComposite(
            ProgressComposite.Progress(paymentCardCache.refreshing),
            ProgressComposite.Progress(walletCache.refreshing)
        )
            .inProgress
            .observeOn(appSchedulers.mainThreadScheduler)
            .subscribe(viewState::setSwipeRefreshingVisible)
            .addTo(disposables)

        // Blocking progress runs from a modal confirm until setMainCardRequest emits, and from a
        // Google Pay success until its add-card result arrives.
        ProgressComposite(
            ProgressComposite.Progress.create(setMainCardModal.positiveButtonClicks, setMainCardRequest),
            ProgressComposite.Progress.create(googlePaySuccess, googlePayAddCardResult)
        )
            .inProgress
            .observeOn(appSchedulers.mainThreadScheduler)
            .subscribe(viewState::setProgressVisible)
            .addTo(disposables)

        // One error stream for the screen. MasterpassOTPRequiredException is left out because the
        // phone-confirm subscription below handles it. A Google Pay error result carries no cause,
        // so a bare RuntimeException stands in to get a generic message from throwableMessage.
        Observable.merge(
            listOf(
                paymentCardCache.retryState.filterSome()
                    .map { it.cause }
                    .filter { it !is MasterpassOTPRequiredException },
                walletCache.retryState.filterSome()
                    .map { it.cause },
                setMainCardRequest
                    .filterFailure()
                    .map { it.retryable.cause },
                newsRequest
                    .filterFailure()
                    .map { it.retryable.cause },
                googlePayAddCardResult
                    .filterFailure()
                    .map { it.retryable.cause },
                googlePayRequestRelay.ofType<GooglePayManager.Result.Error>()
                    .map { RuntimeException() }
            )
        )
            .map { it.throwableMessage(resourceProvider) }
            .observeOn(appSchedulers.mainThreadScheduler)
            .subscribe(viewState::showError)
            .addTo(disposables)

        // An OTP-required failure opens phone confirmation with the user's current phone number.
        paymentCardCache.retryState.filterSome()
            .filter { it.cause is MasterpassOTPRequiredException }
            .withLatestFrom(userCache.user, BiFunction { _: Retryable, p: User -> p.phone })
            .observeOn(appSchedulers.mainThreadScheduler)
            .subscribe(viewState::openPhoneConfirm)
            .addTo(disposables)

        // Sent once, since onFirstViewAttach runs once per presenter. Add-card clicks are tracked
        // separately on each click.
        analytics.trackEvent(Analytics.Event.ScreenOpened, Analytics.Param.Screen to "Payment")
        addCardRelay
            .subscribe { analytics.trackEvent(Analytics.Event.AddCardClicked) }
            .addTo(disposables)
    }

    /**
     * The two card limits are read only by canAddPaymentCard.
     */
    companion object {
        const val DEFAULT_VALUE = 0
        private const val MAX_CARDS_WITHOUT_MASTERPASS = 2
        private const val MAX_CARDS_WITH_MASTERPASS = 5
    }
}

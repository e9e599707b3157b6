/*
 * Wires the activity's view, once, to app-wide streams: auth state, push messages received or
 * tapped, NFC scans that arrive away from the map (the first emission skipped), in-app update
 * state and review results. Every subscription goes into disposables, so all of them end together
 * with the presenter. Push payloads take two paths. Each payload, received or tapped, goes through
 * updateCaches to refresh what it concerns. Received payloads then go to showInApp for in-app
 * feedback, and tapped ones to openTarget, which picks a screen. Every view call is moved to the
 * main thread scheduler; updateCaches is not, and runs on the emitting thread.
 */
package io.zendaro.client.ui

import by.symezo.scooters.R
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.addTo
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.common.util.AppSchedulers
import io.zendaro.client.data.storage.CommonStorage
import io.zendaro.client.domain.RideManager
import io.zendaro.client.domain.ScannerManager
import io.zendaro.client.domain.analytics.Analytics
import io.zendaro.client.domain.cache.BillCache
import io.zendaro.client.domain.cache.BookingCache
import io.zendaro.client.domain.cache.NewsCache
import io.zendaro.client.domain.cache.PaymentCardCache
import io.zendaro.client.domain.cache.PromoCache
import io.zendaro.client.domain.cache.RadarCache
import io.zendaro.client.domain.cache.UserSettingsCache
import io.zendaro.client.domain.cache.WalletCache
import io.zendaro.client.domain.common.AuthManager
import io.zendaro.client.models.CardStamp
import io.zendaro.client.models.TopUpValue
import io.zendaro.client.platform.AppService
import io.zendaro.client.platform.ResourceProvider
import io.zendaro.client.platform.appreview.AppReviewer
import io.zendaro.client.platform.appupdate.AppUpdater
import io.zendaro.client.platform.push.PushMessage
import io.zendaro.client.platform.push.PushMessageManager
import io.zendaro.client.ui.base.mvp.BasePresenter
import io.zendaro.client.ui.common.Navigation
import moxy.InjectViewState

/**
 * Presenter of the single activity: sends a signed-out user to the login, turns push messages into
 * cache refreshes and screens, and shows the app update state.
 */
@InjectViewState
class MainPresenter(
    private val commonStorage: CommonStorage,
    private val userSettingsCache: UserSettingsCache,
    private val paymentCardCache: PaymentCardCache,
    private val walletCache: WalletCache,
    private val billCache: BillCache,
    private val promoCache: PromoCache,
    private val newsCache: NewsCache,
    private val radarCache: RadarCache,
    private val bookingCache: BookingCache,

    private val rideManager: RideManager,
    private val authManager: AuthManager,
    private val appSchedulers: AppSchedulers,
    private val appService: AppService,
    private val appUpdater: AppUpdater,
    private val appReviewer: AppReviewer,
    private val pushMessageManager: PushMessageManager,
    private val scannerManager: ScannerManager,
    private val navigation: Navigation,

    private val analytics: Analytics,
    private val resourceProvider: ResourceProvider
) : BasePresenter<MainView>() {

    /**
     * Payloads of the notifications the user tapped; they open the screen the message is about.
     */
    val pushData = PublishRelay.create<PushMessage.Data>()

    /**
     * Moxy calls this when the first view attaches, not on every reattach, so these subscriptions
     * are made once per presenter and later views get the recorded view commands instead.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        AppLog.logDebug("[Main] Opened")
        // The action runs when disposables is disposed, so the Closed log marks the end of every
        // subscription made below.
        Disposable.fromAction { AppLog.logDebug("[Main] Closed") }.addTo(disposables)

        // Launch is logged on every start, FirstLaunch only once per install.
        analytics.trackEvent(Analytics.Event.Launch)
        // The flag is cleared right after the event is tracked, so FirstLaunch is sent at most
        // once for as long as the storage keeps the value.
        if (commonStorage.isFirstLaunch) {
            analytics.trackEvent(Analytics.Event.FirstLaunch)
            commonStorage.isFirstLaunch = false
        }

        // A signed-out user (at start, after log-out or an expired session) goes to the login.
        authManager.state
            .distinctUntilChanged()
            .ofType(AuthManager.State.Anonymous::class.java)
            .observeOn(appSchedulers.mainThreadScheduler())
            .subscribe { viewState.openPhoneFragment() }
            .addTo(disposables)

        // Every message, received or tapped, refreshes what it is about.
        val received = pushMessageManager.messages.map { it.data }.share()
        // received is shared, so the message stream is subscribed once for both this merge and the
        // showInApp subscription below. updateCaches has no observeOn, so it runs on the thread of
        // whichever source emits: the message stream, or the caller of pushData.accept.
        Observable.merge(received, pushData)
            .subscribe(::updateCaches)
            .addTo(disposables)

        // Messages that show no notification are answered in the app at once.
        received
            .observeOn(appSchedulers.mainThreadScheduler())
            .subscribe(::showInApp)
            .addTo(disposables)

        // A tapped notification opens its screen.
        pushData
            .observeOn(appSchedulers.mainThreadScheduler())
            .subscribe(::openTarget)
            .addTo(disposables)

        // An NFC tag read on another screen brings the map back, where the ride starter takes it.
        scannerManager.nfcScooters
            .skip(1)
            .withLatestFrom(navigation.screenRelay) { _, screen -> screen }
            .filter { it.value != R.id.mapFragment }
            .observeOn(appSchedulers.mainThreadScheduler())
            .subscribe { viewState.goBackToMap() }
            .addTo(disposables)

        // In-app update: a bar shows while an optional update downloads and once it is ready.
        appUpdater.optionalUpdateState
            .distinctUntilChanged()
            .observeOn(appSchedulers.mainThreadScheduler())
            .subscribe { state ->
                when (state) {
                    // Pending and Downloaded each set text, button and visibility. Downloading
                    // only changes the text, so it keeps the button and visibility that the
                    // earlier state left.
                    AppUpdater.OptionalUpdateState.Pending -> {
                        viewState.setAppUpdateBarText(resourceProvider.getString2(R.string.app_update_download_pending))
                        viewState.setAppUpdateBarButton(R.string.app_update_dismiss)
                        viewState.setAppUpdateBarVisible(true)
                    }
                    is AppUpdater.OptionalUpdateState.Downloading ->
                        viewState.setAppUpdateBarText(
                            resourceProvider.getFormattedString(R.string.app_update_downloading, state.progressPercents)
                        )
                    // The button turns from dismiss to install once the download is ready.
                    AppUpdater.OptionalUpdateState.Downloaded -> {
                        viewState.setAppUpdateBarText(resourceProvider.getString2(R.string.app_update_ready))
                        viewState.setAppUpdateBarButton(R.string.app_update_install)
                        viewState.setAppUpdateBarVisible(true)
                    }
                    // Idle and Failed only hide the bar. Its last text and button stay until the
                    // next visible state overwrites them.
                    AppUpdater.OptionalUpdateState.Idle,
                    AppUpdater.OptionalUpdateState.Failed -> viewState.setAppUpdateBarVisible(false)
                }
            }
            .addTo(disposables)

        // A version below the server's minimum can't be used: the forced-update alert opens.
        appUpdater.mandatoryUpdateFailed
            .observeOn(appSchedulers.mainThreadScheduler())
            .subscribe { viewState.openUpdateRequired() }
            .addTo(disposables)

        // Any emission of updateFinished closes the app; the emitted value is not read.
        appUpdater.updateFinished
            .observeOn(appSchedulers.mainThreadScheduler())
            .subscribe { viewState.exitApp() }
            .addTo(disposables)

        // A review that can't be made in the app is left in the store.
        appReviewer.results
            .observeOn(appSchedulers.mainThreadScheduler())
            .subscribe { viewState.openMarket() }
            .addTo(disposables)
    }

    /**
     * Maps a payload's type to the cache it affects and mostly only pushes a request into that
     * cache's relay, so it doesn't wait for a reload. It runs for received and tapped payloads
     * alike, so tapping a notification sends the same refresh a second time.
     */
    private fun updateCaches(data: PushMessage.Data) {
        AppLog.logDebug("[Main] Push message (${data.type})")
        when (data.type) {
            PushMessage.Type.UpdateWallet -> walletCache.refreshRequests.accept(Unit)
            PushMessage.Type.PromoCode -> promoCache.refreshRequests.accept(Unit)
            // A bill payload is written into the cache directly rather than refetched; without
            // orderBill nothing happens.
            PushMessage.Type.UnpaidBill -> data.orderBill?.let(billCache::updateBill)
            // The analytics event is tracked even when cardStamp is missing and the card cache is
            // left unchanged; the same holds for the not-verified branch below.
            PushMessage.Type.PaymentCardVerified -> {
                data.cardStamp?.let { paymentCardCache.setVerified(CardStamp(it)) }
                analytics.trackEvent(Analytics.Event.CardAdded)
            }
            PushMessage.Type.PaymentCardNotVerified -> {
                data.cardStamp?.let { paymentCardCache.removeCard(CardStamp(it)) }
                analytics.trackEvent(Analytics.Event.CardNotAdded)
            }
            // The radar always reloads, bookings only when the payload says a scooter is booked.
            // Any type without its own branch refreshes news only if it carries a newsType, e.g.
            // RideFinished with no newsType does nothing here.
            PushMessage.Type.NearbyScooters -> {
                radarCache.refreshRequests.accept(Unit)
                if (data.isScooterBooked) bookingCache.refreshRequests.accept(Unit)
            }
            else -> if (data.newsType != null) newsCache.refreshRequests.accept(Unit)
        }
        // Checked after the when, so a payload with a transaction reloads the wallet even if its
        // type already did, e.g. UpdateWallet with a payTransaction sends two refresh requests.
        data.payTransaction?.let { walletCache.refreshRequests.accept(Unit) }
    }

    /**
     * Only received payloads come here. Branches are tried in order, so card verification and low
     * balance win over a transaction carried by the same payload.
     */
    private fun showInApp(data: PushMessage.Data) {
        val transaction = data.payTransaction
        when {
            data.type == PushMessage.Type.PaymentCardVerified -> viewState.showCardVerifySuccess()
            // The error text is the transaction's message if there is one, else newsBody, else an
            // empty string.
            data.type == PushMessage.Type.PaymentCardNotVerified ->
                viewState.showCardVerifyError(transaction?.message ?: data.newsBody.orEmpty())
            data.type == PushMessage.Type.LowWalletBalance -> viewState.showLowWalletBalance()
            // Any other type without a transaction shows nothing in the app.
            transaction == null -> Unit
            // A missing bonus becomes zero, e.g. amount 10 with no amountBonus gives
            // TopUpValue(10, 0, currency). The only other status, Failed, falls to the last branch
            // and shows the transaction's message.
            transaction.status == PushMessage.PayTransaction.Status.Successful ->
                viewState.showTopUpWalletSuccess(
                    TopUpValue(transaction.amount, transaction.amountBonus ?: java.math.BigDecimal.ZERO, transaction.currency)
                )
            else -> viewState.showTopUpWalletError(transaction.message)
        }
    }

    /**
     * Only tapped payloads come here. The first matching branch wins, so a deep link overrides
     * every type, and a payload that matches nothing returns the user to the map.
     */
    private fun openTarget(data: PushMessage.Data) {
        val link = data.deepLink
        val scooter = data.scooterNumber
        when {
            link != null -> viewState.openDeepLink(link)
            // A NearbyScooters payload without scooterNumber falls through, e.g. to news details
            // if it has a newsType, else to the map.
            data.type == PushMessage.Type.NearbyScooters && scooter != null -> viewState.onRadarScooterMatch(scooter)
            data.type == PushMessage.Type.UnpaidBill -> viewState.openWallet()
            // Title and body may be null; they are passed on as they are.
            data.newsType != null -> viewState.openNewsDetails(data.newsTitle, data.newsBody)
            else -> viewState.goBackToMap()
        }
    }
}

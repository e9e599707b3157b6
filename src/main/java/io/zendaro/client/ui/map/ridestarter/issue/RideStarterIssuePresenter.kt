/*
 * Presenter for a screen that blocks starting a ride until one issue, picked by `mode`, is
 * resolved: location access, notifications, or an unpaid bill. The screen's image and texts follow
 * the mode, and the view feeds `proceedClicks`, `cancelClicks` and the CVV result into relays.
 * Several mode-specific chains subscribe to the same `proceedClicks`, so one click can start more
 * than one of them. Paying the bill goes through one shared result stream that drives the error,
 * progress, analytics and closing chains. The screen closes once, on cancel or on the first sign
 * that the issue is resolved.
 */
package io.zendaro.client.ui.map.ridestarter.issue

import android.os.Bundle
import com.gojuno.koptional.None
import com.gojuno.koptional.toOptional
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.PublishRelay
import io.zendaro.client.R
import io.zendaro.client.common.ProgressComposite
import io.zendaro.client.common.ext.filterFalse
import io.zendaro.client.common.ext.filterIf
import io.zendaro.client.common.ext.filterIfNot
import io.zendaro.client.common.ext.filterTrue
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.common.util.AppSchedulers
import io.zendaro.client.data.repository.filterFailure
import io.zendaro.client.data.repository.filterSuccess
import io.zendaro.client.domain.PreRideChecker
import io.zendaro.client.domain.analytics.Analytics
import io.zendaro.client.domain.cache.BillCache
import io.zendaro.client.domain.cache.PaymentCardCache
import io.zendaro.client.platform.ResourceProvider
import io.zendaro.client.platform.location.settings.GpsSettings
import io.zendaro.client.platform.permission.Permission
import io.zendaro.client.platform.permission.PermissionManager
import io.zendaro.client.platform.permission.PermissionStatus
import io.zendaro.client.ui.base.mvp.BasePresenter
import io.zendaro.client.ui.helpers.throwableMessage
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.plusAssign
import moxy.InjectViewState

@InjectViewState
class RideStarterIssuePresenter(
    private val mode: PreRideIssue,
    private val preRideChecker: PreRideChecker,
    private val paymentCardCache: PaymentCardCache,
    private val billCache: BillCache,
    private val permissionManager: PermissionManager,
    private val gpsSettings: GpsSettings,
    private val appSchedulers: AppSchedulers,
    private val resourceProvider: ResourceProvider,
    private val analytics: Analytics,
) : BasePresenter<RideStarterIssueView>() {

    /**
     * The view pushes clicks into these public relays; each chain below subscribes separately, and
     * all are disposed with `disposables`.
     */
    val proceedClicks = PublishRelay.create<Unit>()
    val cancelClicks = PublishRelay.create<Unit>()
    /**
     * Fed only by `onCodeResult`; each value starts a bill payment with that CVV.
     */
    private val cvvEntered = PublishRelay.create<String>()

    /**
     * The result of the CVV dialog: the CVV the user entered for the main card.
     */
    fun onCodeResult(result: Bundle) {
        // A bundle without a "CVV" string emits nothing, so no payment starts.
        result.getString("CVV")?.let(cvvEntered::accept)
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        AppLog.logDebug("[RideStarterIssue] Opened")
        // Logs once the presenter's disposables are disposed
        disposables += Disposable.fromAction { AppLog.logDebug("[RideStarterIssue] Closed") }
        disposables += proceedClicks.subscribe { AppLog.logDebug("[RideStarterIssue] Click 'Proceed' button") }
        disposables += cancelClicks.subscribe { AppLog.logDebug("[RideStarterIssue] Click 'Cancel' button") }
        disposables += cvvEntered.subscribe { AppLog.logDebug("[RideStarterIssue] Pay bill CVV is entered") }

        // Each `when` here is used as a value and must cover every `PreRideIssue`, so a new issue
        // type will not compile until all four are extended.
        viewState.setTopImage(
            when (mode) {
                PreRideIssue.NoLocation -> R.drawable.img_ride_locationnotallowed
                PreRideIssue.NoNotifications -> R.drawable.img_ride_nonotification
                PreRideIssue.UnpaidBill -> R.drawable.img_ride_paymenterror
            }
        )

        viewState.setTitle(
            when (mode) {
                PreRideIssue.NoLocation -> R.string.preride_locationnotallowed_title
                PreRideIssue.NoNotifications -> R.string.preride_nonotifications_title
                PreRideIssue.UnpaidBill -> R.string.preride_notpaid_title
            }
        )

        viewState.setMessage(
            when (mode) {
                PreRideIssue.NoLocation -> R.string.preride_locationnotallowed_message
                PreRideIssue.NoNotifications -> R.string.preride_nonotifications_message
                PreRideIssue.UnpaidBill -> R.string.preride_notpaid_message
            }
        )

        viewState.setProceedButtonText(
            when (mode) {
                PreRideIssue.NoLocation -> R.string.preride_locationnotallowed_proceed
                PreRideIssue.NoNotifications -> R.string.preride_nonotifications_proceed
                PreRideIssue.UnpaidBill -> R.string.preride_notpaid_proceed
            }
        )

        if (mode == PreRideIssue.NoLocation) {
            // `cache()` makes the permission request run only on the first click; later clicks
            // reuse that first status. For example, a first denial means every later click opens
            // app settings again without asking anew.
            val permissionStatus = permissionManager.requestPermission(Permission.Location).cache()

            // Permission not granted: send the user to the app's settings.
            disposables += proceedClicks
                .switchMapSingle { permissionStatus }
                .filter { it != PermissionStatus.Granted }
                .observeOn(appSchedulers.mainThreadScheduler())
                .subscribe { viewState.openAppSettings() }

            // Permission granted: try to enable GPS, and open the location settings only when that
            // reports false.
            disposables += proceedClicks
                .switchMapSingle { permissionStatus }
                .filter { it == PermissionStatus.Granted }
                .flatMapSingle { gpsSettings.enableGps() }
                .filterFalse()
                .observeOn(appSchedulers.mainThreadScheduler())
                .subscribe { viewState.openLocationSettings() }
        }

        if (mode == PreRideIssue.NoNotifications) {
            // Unlike the location case there is no `cache()`, so each click issues a fresh
            // permission request.
            disposables += proceedClicks
                .switchMapSingle { permissionManager.requestPermission(Permission.PostNotifications) }
                .filter { it != PermissionStatus.Granted }
                .observeOn(appSchedulers.mainThreadScheduler())
                .subscribe { viewState.openAppSettings() }
        }

        if (mode == PreRideIssue.UnpaidBill) {
            // When the main card needs a CVV, a click only opens the CVV dialog; payment then
            // starts from `cvvEntered` instead.
            disposables += proceedClicks
                .filterIf(paymentCardCache.isMainCardCvvRequired())
                .subscribe { viewState.openEnterCardCvv() }
        }

        // Two ways to pay: a click in unpaid-bill mode when no CVV is needed pays with `None`, and
        // an entered CVV pays with that value. `share()` lets the progress chain and
        // `payBillResult` observe a single upstream.
        val payUnpaidBillSignal = Observable
            .merge(
                proceedClicks
                    .filter { mode == PreRideIssue.UnpaidBill }
                    .filterIfNot(paymentCardCache.isMainCardCvvRequired())
                    .map { None },
                cvvEntered
                    .map { it.toOptional() }
            )
            .share()

        // `switchMap` drops an unfinished repay when a new signal arrives. `replayingShare` runs
        // one repay per signal for all subscribers and replays the latest result to late ones.
        val payBillResult = payUnpaidBillSignal
            .switchMap { billCache.repayLastBill(it.toNullable()) }
            .replayingShare()

        // `firstOrError` means only the first failure is shown; this subscription then ends. The
        // failure's message is built from its cause through `resourceProvider`.
        disposables += payBillResult
            .filterFailure()
            .map { it.retryable }
            .map { it.cause.throwableMessage(resourceProvider) }
            .firstOrError()
            .observeOn(appSchedulers.mainThreadScheduler())
            .subscribe(viewState::showError)

        // Progress turns on with each payment signal and off when `payBillResult` answers it.
        disposables += ProgressComposite.Progress.create(payUnpaidBillSignal, payBillResult)
            .inProgress
            .observeOn(appSchedulers.mainThreadScheduler())
            .subscribe(viewState::setProceedButtonProgress)

        // Counts each successful payment, not failures.
        disposables += payBillResult
            .filterSuccess()
            .subscribe { analytics.trackEvent(Analytics.Event.UnpaidBillsPaid) }

        // Close on cancel or on the first signal that the issue is handled
        disposables += Observable
            .merge(
                cancelClicks,
                when (mode) {
                    PreRideIssue.NoLocation -> preRideChecker.observeLocationAllowed()
                        .filterTrue()

                    PreRideIssue.NoNotifications -> preRideChecker.observeNotificationsEnabled()
                        .filterTrue()

                    // Any first emission of `payBillResult`, success or failure alike, closes the
                    // screen.
                    PreRideIssue.UnpaidBill -> payBillResult
                }
            )
            .take(1)
            .observeOn(appSchedulers.mainThreadScheduler())
            .subscribe { viewState.close() }
    }
}

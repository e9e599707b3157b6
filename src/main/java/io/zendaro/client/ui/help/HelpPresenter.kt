/*
 * Runs the help screen by turning taps, which the view pushes into public relays, into logging,
 * analytics, a call request, a support chat and external links. All wiring happens once in
 * onFirstViewAttach, and every subscription goes into disposables. A PublishRelay drops values
 * that arrive before anything subscribes, so taps count only after first attach. The call path
 * runs from the tap through a confirmation modal and callRepo.startCall to either the success
 * modal or an error. The chat path runs from the tap through SyneVik initialization to either
 * openChat or an error, and both paths drive one shared progress indicator.
 */
package io.zendaro.client.ui.help

import com.synevik.library.core.SyneVik
import com.synevik.library.core.models.user.HCUser
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.PublishRelay
import io.zendaro.client.R
import io.zendaro.client.common.ProgressComposite
import io.zendaro.client.common.ext.filterFalse
import io.zendaro.client.common.ext.filterTrue
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.common.util.AppSchedulers
import io.zendaro.client.data.network.dto.User
import io.zendaro.client.data.repository.CallRepo
import io.zendaro.client.data.repository.filterFailure
import io.zendaro.client.data.repository.filterSuccess
import io.zendaro.client.domain.FeatureFlagManager
import io.zendaro.client.domain.analytics.Analytics
import io.zendaro.client.domain.cache.UserCache
import io.zendaro.client.platform.ResourceProvider
import io.zendaro.client.ui.base.mvp.BasePresenter
import io.zendaro.client.ui.common.Modal
import io.zendaro.client.ui.helpers.failureMessage
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.plusAssign
import moxy.InjectViewState

/**
 * Holds no view state of its own. Its results reach the view only through viewState calls made
 * inside the subscriptions built in onFirstViewAttach.
 */
@InjectViewState
class HelpPresenter(
    private val callRepo: CallRepo,
    private val userCache: UserCache,
    private val featureFlagManager: FeatureFlagManager,
    private val schedulers: AppSchedulers,
    private val resourceProvider: ResourceProvider,
    private val analytics: Analytics
) :
    BasePresenter<HelpView>() {
    /**
     * These relays are the view's only input. Each relay gets a logging subscriber, and most also
     * feed a flow below.
     */
    val requestCallClicks = PublishRelay.create<Unit>()
    val openChatClicks = PublishRelay.create<Unit>()
    val usageRulesClicks = PublishRelay.create<Unit>()
    val usageManualClicks = PublishRelay.create<Unit>()
    val rentalAgreementClicks = PublishRelay.create<Unit>()
    val privacyPolicyClicks = PublishRelay.create<Unit>()
    val insuranceTermsClicks = PublishRelay.create<Unit>()
    val faqClicks = PublishRelay.create<Unit>()

    /**
     * Shown on each requestCallClicks value. Its positiveButtonClicks start the call request and
     * the progress indicator. It is tied to disposeOnDestroy so its streams end with the
     * presenter.
     */
    val callConfirmModal = Modal.ViewModelImpl(
        titleRes = R.string.help_call_confirm_title,
        messageRes = R.string.help_call_confirm_message,
        buttonTextRes = R.string.help_call_confirm_call_button,
        negativeButtonRes = R.string.help_call_confirm_cancel_button,
        tag = "RequestCallConfirmation"
    )
        .also { disposeOnDestroy(it) }

    /**
     * Opened only after a successful call request and needs no cancel button.
     */
    val callSuccessModal = Modal.ViewModelImpl(
        titleRes = R.string.help_call_request_success_title,
        messageRes = R.string.help_call_request_success_message,
        buttonTextRes = R.string.common_ok,
        tag = "RequestCallSuccess"
    )
        .also { disposeOnDestroy(it) }

    /**
     * Must run only once per presenter. A second run would add duplicate subscribers to every
     * relay.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        AppLog.logDebug("[Help] Opened")
        // Runs its action when disposables is disposed, which logs the screen closing.
        disposables += Disposable.fromAction {
            AppLog.logDebug("[Help] Closed")
        }

        disposables += requestCallClicks
            .subscribe {
                AppLog.logDebug("[Help] Click 'Request Call' button")
            }

        disposables += openChatClicks
            .subscribe {
                AppLog.logDebug("[Help] Click 'Open Chat' button")
            }

        disposables += faqClicks
            .subscribe {
                AppLog.logDebug("[Help] Click 'FAQ' button")
            }

        disposables += rentalAgreementClicks
            .subscribe {
                AppLog.logDebug("[Help] Click 'Rental Agreement' link")
            }

        disposables += usageRulesClicks
            .subscribe {
                AppLog.logDebug("[Help] Click 'Scooter Usage Rules' link")
            }

        disposables += usageManualClicks
            .subscribe {
                AppLog.logDebug("[Help] Click 'Scooter Usage Manual' link")
            }

        disposables += privacyPolicyClicks
            .subscribe {
                AppLog.logDebug("[Help] Click 'Privacy policy' link")
            }

        analytics.trackEvent(
            Analytics.Event.ScreenOpened,
            Analytics.Param.Screen to "Help"
        )

        // Shows or hides the call button each time the flag emits, moving the view update onto the
        // main thread scheduler.
        disposables += featureFlagManager.isRequestCall
            .observeOn(schedulers.mainThreadScheduler)
            .subscribe { viewState.setRequestCallVisible(it) }

        // This is the second subscriber on requestCallClicks, after the logger. Each tap asks the
        // confirmation modal to show.
        disposables += requestCallClicks.subscribe(callConfirmModal.showRequests)

        // switchMap drops the result of an earlier call still in flight when a newer confirm
        // arrives. replayingShare gives the success, failure and progress subscribers one shared
        // startCall, and a late subscriber gets the last result.
        val startCallRequests = callConfirmModal.positiveButtonClicks
            .switchMap { callRepo.startCall() }
            .replayingShare()

        disposables += startCallRequests.filterSuccess()
            .observeOn(schedulers.mainThreadScheduler)
            .subscribe(callSuccessModal.showRequests)

        // If SyneVik is already initialized, the chat opens at once. Otherwise it is
        // initialized with the first cached user. share keeps the progress, error and open-chat
        // subscribers on one initialization per tap.
        val initSyneVikResult = openChatClicks
            .switchMapSingle {
                if (SyneVik.isInitialized()) {
                    Single.just(true)
                } else {
                    // firstOrError takes the cached user present at tap time, so later cache
                    // updates do not start a new initialization.
                    userCache.user
                        .firstOrError()
                        .flatMap { user -> initSyneVik(user) }
                }
            }
            .share()

        // Each Progress pairs a trigger stream with its result stream. The two flows are combined
        // into the single value sent to setProgressVisible.
        disposables += ProgressComposite(
            ProgressComposite.Progress.create(callConfirmModal.positiveButtonClicks, startCallRequests),
            ProgressComposite.Progress.create(openChatClicks, initSyneVikResult)
        )
            .inProgress
            .observeOn(schedulers.mainThreadScheduler)
            .subscribe {
                viewState.setProgressVisible(it)
            }

        // Either flow's failure becomes a message string. A call failure uses failureMessage, and
        // a false chat result uses the fixed chat error string. Both go through the same
        // showError.
        disposables += Observable
            .merge(
                startCallRequests.filterFailure()
                    .map { it.failureMessage(resourceProvider) },
                initSyneVikResult.filterFalse()
                    .map { resourceProvider.getString2(R.string.help_chat_init_error) }
            )
            .observeOn(schedulers.mainThreadScheduler)
            .subscribe {
                viewState.showError(
                    message = it
                )
            }

        // Opens the chat only when initialization reported true, including when SyneVik was
        // already initialized.
        disposables += initSyneVikResult
            .filterTrue()
            .observeOn(schedulers.mainThreadScheduler)
            .subscribe {
                viewState.openChat()
            }

        // Maps each link relay to its own fixed URL and merges them into one openLink subscriber.
        // There is no observeOn here, so openLink runs on whichever thread fed the relay.
        disposables += Observable
            .merge(
                listOf(
                    faqClicks.map { "https://help.example/" },
                    usageRulesClicks.map { "https://company.example/legal/otdelnye-pravila/" },
                    usageManualClicks.map { "https://company.example/legal/operation-manual-ru/" },
                    rentalAgreementClicks.map { "https://company.example/legal/contract-belarus/" },
                    privacyPolicyClicks.map { "https://company.example/legal/privacy-policy/" },
                    insuranceTermsClicks.map { "https://company.example/legal/условия-страхования/" }
                )
            )
            .subscribe {
                viewState.openLink(it)
            }
    }

    /**
     * initSyneVik touches only its argument and SyneVik, so it lives in the companion and not on
     * the presenter instance.
     */
    companion object {
        // Emits true once SyneVik has been initialized for the user, false if initialization failed
        private fun initSyneVik(user: User): Single<Boolean> =
            Single.create { emitter ->
                SyneVik.initialize(
                    "YOUR_ORGANIZATION",
                    0,
                    "YOUR_APP_SECRET",
                    HCUser.Builder()
                        .withUserId(user.userId.toString())
                        .withName(user.name)
                        .withPhone(user.formatPhone)
                        .build(),
                    null,
                    SyneVikCallback(
                        emitter = emitter
                    )
                )
            }
    }
}

package io.zendaro.client.ui.login.confirm

import by.symezo.scooters.R
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.addTo
import io.zendaro.client.common.util.AppSchedulers
import io.zendaro.client.data.network.dto.AuthToken
import io.zendaro.client.data.network.dto.Phone
import io.zendaro.client.data.network.dto.request.PhoneVerificationRequest
import io.zendaro.client.data.repository.LoginRepo
import io.zendaro.client.data.repository.OpResult
import io.zendaro.client.domain.analytics.Analytics
import io.zendaro.client.domain.cache.UserCache
import io.zendaro.client.data.storage.UserStorage
import io.zendaro.client.domain.cache.PaymentCardCache
import io.zendaro.client.platform.ResourceProvider
import io.zendaro.client.platform.permission.Permission
import io.zendaro.client.platform.permission.PermissionManager
import io.zendaro.client.platform.permission.PermissionStatus
import io.zendaro.client.platform.sms.SmsVerificationManager
import io.zendaro.client.ui.base.mvp.BasePresenter
import io.zendaro.client.ui.helpers.failureMessage
import moxy.InjectViewState
import java.util.concurrent.TimeUnit

/**
 * Confirms a phone with the code sent by SMS. Login and MasterpassLogin sign in with the code,
 * EditAccount moves the account to the new phone. The button resends the code once the 60 s
 * countdown is over.
 */
@InjectViewState
class PhoneConfirmPresenter(
    private val mode: Mode,
    private val retryPhone: Phone,
    private val loginRepo: LoginRepo,
    private val userStorage: UserStorage,
    private val userCache: UserCache,
    private val cardCache: PaymentCardCache,
    private val smsManager: SmsVerificationManager,
    private val permissionManager: PermissionManager,
    private val resources: ResourceProvider,
    private val schedulers: AppSchedulers,
    val analytics: Analytics,
) : BasePresenter<PhoneConfirmView>() {

    val codeChanges = PublishRelay.create<String>()
    val buttonClicks = PublishRelay.create<Unit>()

    enum class Mode {
        Login,
        EditAccount,
        MasterpassLogin,
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        Disposable.fromAction(PhoneConfirmClosedLogAction()).addTo(disposables)
        codeChanges.subscribe(ChangeCodeLogger).addTo(disposables)
        buttonClicks.subscribe(ResendClickLogger).addTo(disposables)

        viewState.setTitle(
            when (mode) {
                Mode.Login -> R.string.login_confirm_title
                Mode.EditAccount -> R.string.login_confirm_edit_account_title
                Mode.MasterpassLogin -> R.string.login_confirm_masterpass_title
            }
        )
        viewState.setDescription(
            if (mode == Mode.MasterpassLogin) R.string.login_confirm_masterpass_description
            else R.string.login_confirm_description
        )
        viewState.setMasterpassLogoVisible(mode == Mode.MasterpassLogin)

        // A complete code is sent once; typing the same code again after an edit sends it again.
        val codes = codeChanges
            .distinctUntilChanged()
            .filter(SixDigitCodePredicate)
            .share()

        // A newer code drops the request still running for the previous one.
        val confirmations: Observable<OpResult<*>> = codes
            .switchMap { code -> confirm(code) }
            .replayingShare()

        val failures = confirmations.ofType(OpResult.Failure::class.java)

        failures
            .map { it.failureMessage(resources) }
            .observeOn(schedulers.mainThreadScheduler())
            .subscribe(ShowErrorConsumer(viewState))
            .addTo(disposables)

        // The code field gets a code read from the SMS and is cleared after each failed
        // confirmation. What is typed stays as typed: handing it back to the field would type it
        // again, and a failure answered before the field's echo would send the wrong code anew.
        Observable.merge(
            smsManager.codes,
            failures.map(FailureToEmptyStringMapper)
        )
            .observeOn(schedulers.mainThreadScheduler())
            .subscribe(SetVerificationCodeConsumer(viewState))
            .addTo(disposables)
        smsManager.start()

        // The keyboard opens with the screen and closes once a full code is sent.
        codes.map(AlwaysFalseMapper)
            .startWithItem(true)
            .observeOn(schedulers.mainThreadScheduler())
            .subscribe { viewState.setKeyboardVisible(it) }
            .addTo(disposables)

        confirmations.filter(IsSuccessMapper::apply)
            .observeOn(schedulers.mainThreadScheduler())
            .switchMapSingle { onConfirmed() }
            .subscribe()
            .addTo(disposables)

        // Resend: a click asks for a new code; the countdown restarts with every answered request
        // and with the screen itself (the first code was sent before it opened).
        val resends = buttonClicks
            .switchMap { resendCode() }
            .replayingShare()

        resends.map(ResultToStringResIdMapper)
            .observeOn(schedulers.mainThreadScheduler())
            .subscribe(ShowSuccessConsumer(viewState))
            .addTo(disposables)

        val secondsLeft = resends.filter(IsSuccessMapper::apply)
            .map { Unit }
            .startWithItem(Unit)
            .switchMap {
                Observable.intervalRange(0, 61, 0, 1, TimeUnit.SECONDS, schedulers.computationScheduler())
                    .map(SecondsLeftMapper)
            }
            .replayingShare()

        secondsLeft.map { seconds ->
            if (seconds == 0L) resources.getString2(R.string.login_confirm_resend_action)
            else resources.getFormattedString(R.string.login_confirm_resend_wait, seconds)
        }
            .distinctUntilChanged()
            .observeOn(schedulers.mainThreadScheduler())
            .subscribe(SetResendButtonTextConsumer(viewState))
            .addTo(disposables)

        // The button is usable when the countdown is over and no request is running.
        Observable.merge(buttonClicks.map { true }, resends.map { false })
            .startWithItem(false)
            .observeOn(schedulers.mainThreadScheduler())
            .subscribe { viewState.setResendButtonProgress(it) }
            .addTo(disposables)
        secondsLeft.map(IsZeroMapper)
            .mergeWith(buttonClicks.map { false })
            .mergeWith(resends.ofType(OpResult.Failure::class.java).map { true })
            .distinctUntilChanged()
            .observeOn(schedulers.mainThreadScheduler())
            .subscribe { viewState.setResendButtonEnabled(it) }
            .addTo(disposables)

        codes.subscribe { analytics.trackEvent(Analytics.Event.CodeEntered) }.addTo(disposables)
    }

    /**
     * Login and MasterpassLogin sign in with the code; EditAccount changes the account's phone.
     */
    private fun confirm(code: String): Observable<OpResult<*>> = when (mode) {
        Mode.Login, Mode.MasterpassLogin -> loginRepo.logIn(retryPhone, code)
            .doOnNext(RegistrationAnalyticsConsumer(this))
            .doOnNext { result ->
                if (result is OpResult.Success<AuthToken>) {
                    RegisteredUserPropertyConsumer(analytics).accept(result.value.newUser)
                }
            }
            .map(MapAuthResultFunction())

        Mode.EditAccount -> userCache.updatePhone(retryPhone, code).map<OpResult<*>> { it }
    }

    private fun resendCode(): Observable<OpResult<*>> = when (mode) {
        Mode.EditAccount -> userCache.requestPhoneVerification(retryPhone).map<OpResult<*>> { it }
        else -> loginRepo.verifyPhone(PhoneVerificationRequest(retryPhone.code, retryPhone.number)).map<OpResult<*>> { it }
    }

    /**
     * Where a confirmed phone leads: after a login, to the map when location may be used and to
     * the permission onboarding otherwise.
     */
    private fun onConfirmed() = when (mode) {
        Mode.Login -> permissionManager.observeStatus(Permission.Location)
            .firstOrError()
            .observeOn(schedulers.mainThreadScheduler())
            .doOnSuccess { status ->
                if (status == PermissionStatus.Granted) viewState.openMap() else viewState.openOnBoarding()
            }
            .map { Unit }

        Mode.EditAccount -> Single.fromCallable { viewState.openAccount() }
        Mode.MasterpassLogin -> Single.fromCallable {
            // The saved (Masterpass) cards load again, now that the phone is confirmed.
            cardCache.setLoading(true)
            viewState.openPayments()
        }
    }
}

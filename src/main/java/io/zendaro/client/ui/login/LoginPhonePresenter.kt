/*
 * Drives the phone-number login screen by turning the view's input relays into view commands and
 * one phone verification request. Everything is wired once in onFirstViewAttach, and each
 * subscription is added to disposables. A Proceed click takes the latest country code and number,
 * passes the three consent and validity gates, and calls verifyPhone. The shared verification
 * result then drives the progress indicator, the error message and navigation to phone
 * confirmation.
 */
package io.zendaro.client.ui.login

import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.PublishRelay
import io.zendaro.client.common.ext.filterIf
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.common.util.AppSchedulers
import io.zendaro.client.data.network.dto.Phone
import io.zendaro.client.data.network.dto.request.PhoneVerificationRequest
import io.zendaro.client.data.repository.LoginRepo
import io.zendaro.client.data.repository.filterFailure
import io.zendaro.client.data.repository.filterSuccess
import io.zendaro.client.domain.analytics.Analytics
import io.zendaro.client.domain.common.DeviceManager
import io.zendaro.client.models.UserCountry
import io.zendaro.client.platform.ResourceProvider
import io.zendaro.client.ui.base.mvp.BasePresenter
import io.zendaro.client.ui.helpers.failureMessage
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Function3
import io.reactivex.rxjava3.kotlin.addTo

class LoginPhonePresenter(
    val loginRepo: LoginRepo,
    val deviceManager: DeviceManager,
    val resourceProvider: ResourceProvider,
    val schedulers: AppSchedulers,
    val analytics: Analytics
) : BasePresenter<LoginPhoneView>() {

    /**
     * The view pushes events into these relays. Relays never terminate, so a view error cannot end
     * the chains below.
     */
    val countryPickerClicks = PublishRelay.create<Unit>()
    val selectedCountryIndex = PublishRelay.create<Int>()
    val phoneNumberInput = PublishRelay.create<String>()
    val phoneValid = PublishRelay.create<Boolean>()
    val termsAccepted = PublishRelay.create<Boolean>()
    val privacyAccepted = PublishRelay.create<Boolean>()
    val termsLinkClicks = PublishRelay.create<Unit>()
    val privacyLinkClicks = PublishRelay.create<Unit>()
    val proceedClicks = PublishRelay.create<Unit>()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        AppLog.logDebug("[LoginPhone] Opened")
        // The action runs when disposables is disposed, so the close log marks the end of this
        // presenter's subscriptions.
        Disposable.fromAction { AppLog.logDebug("[LoginPhone] Closed") }
            .addTo(disposables)

        countryPickerClicks
            .subscribe { AppLog.logDebug("[LoginPhone] Click 'Country code' selector") }
            .addTo(disposables)
        selectedCountryIndex
            .subscribe { AppLog.logDebug("[LoginPhone] Select country ($it)") }
            .addTo(disposables)
        termsAccepted
            .subscribe { AppLog.logDebug("[LoginPhone] Check terms ($it)") }
            .addTo(disposables)
        privacyAccepted
            .subscribe { AppLog.logDebug("[LoginPhone] Check privacy policy ($it)") }
            .addTo(disposables)
        termsLinkClicks
            .subscribe { AppLog.logDebug("[LoginPhone] Click terms link") }
            .addTo(disposables)
        privacyLinkClicks
            .subscribe { AppLog.logDebug("[LoginPhone] Click privacy policy link") }
            .addTo(disposables)
        proceedClicks
            .subscribe { AppLog.logDebug("[LoginPhone] Click Proceed button") }
            .addTo(disposables)

        // Each link click is mapped to a fixed web page address and sent to the view.
        Observable
            .merge(
                termsLinkClicks.map { "https://company.example/legal/contract-belarus/" },
                privacyLinkClicks.map { "https://company.example/legal/privacy-policy/" }
            )
            .subscribe(viewState::openWebPage)
            .addTo(disposables)

        // combineLatest emits only after all three flags have emitted once, so
        // startWithItem(false) keeps the button disabled until then. For example, valid=true,
        // terms=true, privacy=false gives false, and distinctUntilChanged skips repeated states.
        val proceedButtonState = Observable
            .combineLatest(phoneValid, termsAccepted, privacyAccepted,
                Function3<Boolean, Boolean, Boolean, Boolean> { valid, terms, privacy -> valid && terms && privacy })
            .startWithItem(false)
            .distinctUntilChanged()

        proceedButtonState
            .observeOn(schedulers.mainThreadScheduler())
            .subscribe(viewState::setProceedButtonEnabled)
            .addTo(disposables)

        // The keyboard starts visible, hides when a picker or link is opened, and shows again once
        // a country is selected.
        Observable
            .merge(listOf(
                countryPickerClicks.map { false },
                termsLinkClicks.map { false },
                privacyLinkClicks.map { false },
                selectedCountryIndex.map { true }
            ))
            .startWithItem(true)
            .distinctUntilChanged()
            .subscribe(viewState::setKeyboardVisible)
            .addTo(disposables)

        viewState.setCountryLocale(resourceProvider.getUserLocale())
        viewState.setPinnedIsos(UserCountry.entries.map { it.isoCode })

        // Device country decides the initial code; unsupported countries fall back to Belarus
        val countryCode = Observable.merge(
            deviceManager.deviceInfo
                .map { UserCountry.entries.find { u -> u.isoCode.equals(it, true) } ?: UserCountry.Belarus }
                .map { it.phoneCode }
                .toObservable(),
            selectedCountryIndex
        ).distinctUntilChanged()
            .replayingShare()
        // replayingShare caches the latest code, so withLatestFrom below sees the device-based
        // code even if the user never picks a country.
        countryCode
            .observeOn(schedulers.mainThreadScheduler())
            .subscribe(viewState::setCountryCode)
            .addTo(disposables)

        // Clicks are dropped until both countryCode and phoneNumberInput have emitted. Each
        // filterIf gate is keyed on one of the three flags, and share gives all subscribers one
        // stream of submitted phones.
        val phoneInput = proceedClicks
            .withLatestFrom<Int, String, Phone>(countryCode, phoneNumberInput) { _, code, phone -> Phone.fromNumber(code, phone) }
            .filterIf(phoneValid)
            .filterIf(termsAccepted)
            .filterIf(privacyAccepted)
            .share()

        // switchMap drops the result of an earlier request when a new click arrives.
        // replayingShare makes the three subscribers below share one request, not start three.
        val validationResult = phoneInput.switchMap { loginRepo.verifyPhone(PhoneVerificationRequest(it.code, it.number)) }.replayingShare()
        // Progress turns on when a phone is submitted and off on any result, success or failure.
        Observable.merge(phoneInput.map { true }, validationResult.map { false })
            .observeOn(schedulers.mainThreadScheduler())
            .subscribe(viewState::showProceedProgress)
            .addTo(disposables)

        validationResult.filterFailure()
            .map { it.failureMessage(resourceProvider) }
            .observeOn(schedulers.mainThreadScheduler())
            .subscribe(viewState::showError)
            .addTo(disposables)

        // phoneInput emits before its request starts, so the latest phone here is the one that was
        // verified.
        validationResult.filterSuccess()
            .withLatestFrom(phoneInput) { _, phone -> phone }
            .observeOn(schedulers.mainThreadScheduler())
            .subscribe(viewState::openPhoneConfirm)
            .addTo(disposables)

        // This counts every Proceed click, including clicks the gates above drop.
        proceedClicks
            .subscribe { analytics.trackEvent(Analytics.Event.PhoneEntered) }
            .addTo(disposables)
    }

    companion object
}

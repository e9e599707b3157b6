/*
 * Merges typed codes with codes from the SMS manager and pushes each new value to the view. A
 * typed six-digit code then closes the dialog with that code and hides the keyboard. All
 * subscriptions join disposables, and disposing them logs the close.
 */
package io.zendaro.client.ui.common.dialog

import com.jakewharton.rxrelay3.PublishRelay
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.common.util.AppSchedulers
import io.zendaro.client.platform.sms.SmsVerificationManager
import io.zendaro.client.ui.base.mvp.BasePresenter
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.plusAssign
import moxy.InjectViewState

@InjectViewState
class EnterCodePresenter(
    private val smsManager: SmsVerificationManager,
    private val schedulers: AppSchedulers
) : BasePresenter<EnterCodeView>() {

    val codeRelay: PublishRelay<String> = PublishRelay.create()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        AppLog.logDebug("[EnterCode] Opened")
        disposables += Disposable.fromAction { AppLog.logDebug("[EnterCode] Closed") }

        disposables += codeRelay
            .subscribe { AppLog.logDebug("[EnterCode] Type Code...") }

        smsManager.start()
        // distinctUntilChanged stops a code that setCode echoes back through the field from being
        // pushed again.
        disposables += Observable.merge(codeRelay, smsManager.codes)
            .distinctUntilChanged()
            .observeOn(schedulers.mainThreadScheduler())
            .subscribe(viewState::setCode)

        // A complete six-digit code is delivered as the result and hides the keyboard
        val proceedSignal = codeRelay
            .distinctUntilChanged()
            .filter { it.length == 6 }
            .share()

        // Only codeRelay feeds this, not smsManager.codes directly. share gives both subscribers
        // one upstream, so "12345" is ignored and "123456" passes once.
        disposables += proceedSignal
            .subscribe(viewState::sendResultAndClose)

        disposables += proceedSignal
            .map { false }
            .observeOn(schedulers.mainThreadScheduler())
            .subscribe(viewState::setKeyboardVisible)
    }

}

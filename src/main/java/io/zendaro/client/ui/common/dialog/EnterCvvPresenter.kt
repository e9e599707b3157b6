/*
 * Drives the CVV dialog from three relays that the fragment feeds. It shows the main card in the
 * title and enables the button only while the CVV is non-empty. On a submit click or the
 * editor-done action, it sends the latest CVV back.
 */
package io.zendaro.client.ui.common.dialog

import by.symezo.scooters.R
import com.gojuno.koptional.rxjava3.filterSome
import com.jakewharton.rxrelay3.PublishRelay
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.common.util.AppSchedulers
import io.zendaro.client.domain.cache.PaymentCardCache
import io.zendaro.client.platform.ResourceProvider
import io.zendaro.client.ui.base.mvp.BasePresenter
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.kotlin.plusAssign
import moxy.InjectViewState

@InjectViewState
class EnterCvvPresenter(
    private val paymentCardCache: PaymentCardCache,
    private val schedulers: AppSchedulers,
    private val resourceProvider: ResourceProvider
) : BasePresenter<EnterCvvView>() {

    val cvvChanges = PublishRelay.create<String>()
    val submitClicks = PublishRelay.create<Unit>()
    val editorActions = PublishRelay.create<Unit>()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        AppLog.logDebug("[EnterCvv] Opened")
        // Logs "Closed" whenever the presenter's disposables are disposed.
        disposables += Disposable.fromAction { AppLog.logDebug("[EnterCvv] Closed") }

        disposables += cvvChanges.subscribe { AppLog.logDebug("[EnterCvv] Type CVV...") }
        disposables += submitClicks.subscribe { AppLog.logDebug("[EnterCvv] Click 'OK' button") }

        // The command is queued with AddToEndSingle, so it is replayed when a view reattaches.
        viewState.setKeyboardVisible(true)

        // No title is set until a main card is present. For last4 "1234" with month 5 and year 27,
        // the inner text gets "5/27". A missing part is simply left out.
        paymentCardCache
            .observeMainCard()
            .filterSome()
            .map {
                resourceProvider.getFormattedString(
                    R.string.payment_cvv_dialog_hint,
                    resourceProvider.getFormattedString(R.string.card_number_last_digits, it.last4, listOfNotNull(it.expMonth, it.expYear).joinToString("/"))
                )
            }
            .observeOn(schedulers.mainThreadScheduler())
            .subscribe { viewState.setTitle(it) }
            .let { disposables += it }

        // The distinct check sends a command only when the state flips between empty and
        // non-empty.
        cvvChanges
            .map { it.isNotEmpty() }
            .distinctUntilChanged()
            .subscribe { viewState.setButtonEnabled(it) }
            .let { disposables += it }

        // A submit before any typing emits nothing, because withLatestFrom has no CVV yet.
        // Clearing the field also blocks the result through the filter.
        Observable.merge(submitClicks, editorActions)
            .withLatestFrom(cvvChanges, BiFunction<Unit, String, String> { _, test -> test })
            .filter { it.isNotEmpty() }
            .subscribe { viewState.sendResultAndClose(it) }
            .let { disposables += it }
    }
}

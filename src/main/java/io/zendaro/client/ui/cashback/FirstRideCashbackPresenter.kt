/*
 * Presenter for the cashback dialog. On first attach it formats the cached cashback percent into a
 * title string and a message string. It pushes both to the view on the main thread and closes the
 * view when closeRelay emits. Each subscription, plus a closing log, sits in the inherited
 * disposables, so all of them stop when the presenter is destroyed.
 */
package io.zendaro.client.ui.cashback

import by.symezo.scooters.R
import com.jakewharton.rxrelay3.PublishRelay
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.common.util.AppSchedulers
import io.zendaro.client.domain.cache.UserSettingsCache
import io.zendaro.client.platform.ResourceProvider
import io.zendaro.client.ui.base.mvp.BasePresenter
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.plusAssign
import moxy.InjectViewState

@InjectViewState
class FirstRideCashbackPresenter(
    private val userSettingsCache: UserSettingsCache,
    private val schedulers: AppSchedulers,
    private val resourceProvider: ResourceProvider,
) : BasePresenter<FirstRideCashbackView>() {

    /**
     * Receives OK clicks from the dialog; one subscriber logs each click and another closes the
     * view.
     */
    val closeRelay = PublishRelay.create<Unit>()

    override fun onFirstViewAttach() {
        AppLog.logDebug("[FirstRideCashback] Opened")
        // Logs "Closed" when disposables is disposed in onDestroy, not when close is called.
        disposables += Disposable.fromAction { AppLog.logDebug("[FirstRideCashback] Closed") }

        disposables += closeRelay.subscribe {
            AppLog.logDebug("[FirstRideCashback] Click 'Proceed' button")
        }

        // The same source is subscribed once per string, so each emitted percent updates both
        // texts.
        userSettingsCache.firstRideCashbackPercent
            .map {
                resourceProvider.getFormattedString(
                    R.string.first_ride_cashback_dialog_title,
                    it,
                )
            }
            .observeOn(schedulers.mainThreadScheduler())
            .subscribe(viewState::showTitle)
            .let { disposables += it }

        userSettingsCache.firstRideCashbackPercent
            .map {
                resourceProvider.getFormattedString(
                    R.string.first_ride_cashback_dialog_message,
                    it,
                )
            }
            .observeOn(schedulers.mainThreadScheduler())
            .subscribe(viewState::showMessage)
            .let { disposables += it }

        // close uses OneExecution: it goes to the current view, or to the next view that attaches,
        // and is then dropped.
        closeRelay
            .subscribe { viewState.close() }
            .let { disposables += it }
    }
}

/*
 * Drives the news screen. On first attach it logs, tracks a screen-opened event and requests a
 * cache refresh, then wires the NewsCache streams to the view. newsStream feeds both the empty or
 * list state and the list itself, refreshing toggles progress, and retryState failures become
 * error text. Every subscription is added to disposables, so all of them end together.
 */
package io.zendaro.client.ui.news

import com.gojuno.koptional.rxjava3.filterSome
import com.jakewharton.rxrelay3.PublishRelay
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.common.util.AppSchedulers
import io.zendaro.client.domain.analytics.Analytics
import io.zendaro.client.domain.cache.NewsCache
import io.zendaro.client.models.NewsId
import io.zendaro.client.platform.ResourceProvider
import io.zendaro.client.ui.base.mvp.BasePresenter
import io.zendaro.client.ui.helpers.throwableMessage
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.plusAssign
import moxy.InjectViewState

@InjectViewState
class NewsPresenter(
    val cache: NewsCache,
    val schedulers: AppSchedulers,
    val analytics: Analytics,
    val resourceProvider: ResourceProvider
) : BasePresenter<NewsView>() {

    /**
     * The fragment hands this relay to the adapter. A PublishRelay delivers only to current
     * subscribers, so clicks made before onFirstViewAttach are lost.
     */
    val itemClicks = PublishRelay.create<NewsId>()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        AppLog.logDebug("[News] Opened")
        // This runs when the composite is disposed, so the close is logged along with the other
        // subscriptions ending.
        disposables += Disposable.fromAction { AppLog.logDebug("[News] Closed") }
        disposables += itemClicks
            .subscribe { AppLog.logDebug("[News] Click news item ($it)") }
        analytics.trackEvent(Analytics.Event.ScreenOpened, Analytics.Param.Screen to "News")
        cache.refreshRequests
            .accept(Unit)
        with(viewState) {
            disposables += cache.newsStream
                .map { if (it.isEmpty()) NewsView.State.Empty else NewsView.State.List }
                .observeOn(schedulers.mainThreadScheduler())
                .subscribe { showState(it) }
            disposables += cache.newsStream
                .observeOn(schedulers.mainThreadScheduler())
                .subscribe { showNews(it) }
            // There is no observeOn here, so openDetails runs on the thread that accepted the
            // click, which is the card's click listener.
            disposables += itemClicks
                .subscribe { openDetails(it.value) }
            disposables += cache.refreshing
                .observeOn(schedulers.mainThreadScheduler())
                .subscribe { setProgressVisible(it) }
            // filterSome drops empty optionals, so only a retry state that is present becomes a
            // message built from its cause.
            disposables += cache.retryState
                .filterSome()
                .map { it.cause.throwableMessage(resourceProvider) }
                .observeOn(schedulers.mainThreadScheduler())
                .subscribe { showError(it) }
        }
    }
}

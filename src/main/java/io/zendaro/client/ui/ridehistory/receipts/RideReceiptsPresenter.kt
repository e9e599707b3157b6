/*
 * Builds the receipt paging stream and turns the view's events into view commands, all set up once
 * in onFirstViewAttach. PagingData comes from a Pager over RideReceiptPagingSource and is handed
 * to the view on the main thread. The fragment feeds two relays: item clicks are logged and open
 * the item's link, and load states drive the toolbar progress and the refresh error messages.
 * Every subscription is added to disposables, together with an action that logs the close when
 * they are disposed.
 */
package io.zendaro.client.ui.ridehistory.receipts

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import com.jakewharton.rxrelay3.PublishRelay
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.common.util.AppSchedulers
import io.zendaro.client.data.repository.RideRepo
import io.zendaro.client.domain.Formatter
import io.zendaro.client.domain.analytics.Analytics
import io.zendaro.client.platform.ResourceProvider
import io.zendaro.client.ui.base.mvp.BasePresenter
import io.zendaro.client.ui.helpers.throwableMessage
import io.zendaro.client.ui.ridehistory.receipts.paging.RideReceiptItem
import io.zendaro.client.ui.ridehistory.receipts.paging.RideReceiptPagingSource
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.addTo
import kotlinx.coroutines.rx3.asObservable
import moxy.InjectViewState
import moxy.presenterScope

@InjectViewState
class RideReceiptsPresenter(
    private val rideRepo: RideRepo,
    private val formatter: Formatter,
    private val resourceProvider: ResourceProvider,
    private val schedulers: AppSchedulers,
    private val analytics: Analytics
) : BasePresenter<RidesReceiptsView>() {

    /**
     * A PublishRelay keeps no values, so clicks emitted before a subscriber exists are dropped. It
     * never terminates on error.
     */
    val itemClicks = PublishRelay.create<RideReceiptItem>()

    /**
     * Filled by the fragment with the adapter's CombinedLoadStates; it has two subscribers, one
     * for progress and one for errors.
     */
    val loadStates = PublishRelay.create<CombinedLoadStates>()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        AppLog.logDebug("[RideReceipts] Opened")
        // This runs only when disposables is disposed, so it marks the end of the presenter's
        // subscriptions.
        Disposable.fromAction { AppLog.logDebug("[RideReceipts] Closed") }.addTo(disposables)

        // There is a second, separate subscription below, so every click is both logged and
        // opened.
        itemClicks
            .subscribe { AppLog.logDebug("[RideReceipts] Click item (${it.dateTime})") }
            .addTo(disposables)

        analytics.trackEvent(Analytics.Event.ScreenOpened, Analytics.Param.Screen to "Ride receipts")

        // The next page is requested when one item remains unseen. With 30 rows loaded, that
        // happens on reaching item 29. With placeholders off, the item count equals the rows
        // loaded. cachedIn lets a recreated view collect the same PagingData again.
        Pager(PagingConfig(pageSize = 30, prefetchDistance = 1, enablePlaceholders = false)) { RideReceiptPagingSource(rideRepo, formatter) }
            .flow.cachedIn(presenterScope).asObservable()
            .observeOn(schedulers.mainThreadScheduler())
            .subscribe(viewState::addReceipts)
            .addTo(disposables)

        itemClicks
            .map { it.link }
            .subscribe(viewState::openLink)
            .addTo(disposables)

        // Only the refresh state counts: true while refresh is loading, false for NotLoading or
        // Error. Append loading never shows the toolbar progress.
        loadStates
            .map { it.refresh is LoadState.Loading }
            .subscribe(viewState::setProgressVisible)
            .addTo(disposables)

        // Append errors are not handled here. The cast holds because the filter passes only
        // refresh errors.
        loadStates
            .filter { it.refresh is LoadState.Error }
            .map { (it.refresh as LoadState.Error).error.throwableMessage(resourceProvider) }
            .subscribe(viewState::showError)
            .addTo(disposables)
    }
}

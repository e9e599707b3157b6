/*
 * Drives the ride history screen. On first attach it builds a paged stream of rides and wires
 * three relays and a feature flag to view-state commands. Ride clicks are logged and turned into a
 * details command, and receipts clicks open receipts. Each load-state pair pushed into loadStates
 * fans out into screen state, progress visibility and error messages. Every subscription is added
 * to disposables, and disposing them also logs the screen as closed.
 */
package io.zendaro.client.ui.ridehistory

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn

import com.jakewharton.rxrelay3.PublishRelay

import io.zendaro.client.common.log.AppLog
import io.zendaro.client.common.util.AppSchedulers
import io.zendaro.client.data.repository.RideRepo
import io.zendaro.client.domain.FeatureFlagManager
import io.zendaro.client.domain.Formatter
import io.zendaro.client.domain.analytics.Analytics
import io.zendaro.client.models.RideItem
import io.zendaro.client.platform.ResourceProvider
import io.zendaro.client.ui.base.mvp.BasePresenter
import io.zendaro.client.ui.helpers.throwableMessage
import io.zendaro.client.ui.ridehistory.paging.RideHistoryPagingSource
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.plusAssign

import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.rx3.asObservable

import moxy.InjectViewState
import moxy.presenterScope

@InjectViewState
class RidesHistoryPresenter(
        val repo: RideRepo,
        val featureFlags: FeatureFlagManager,
        val formatter: Formatter,
        val resources: ResourceProvider,
        val schedulers: AppSchedulers,
        val analytics: Analytics
) : BasePresenter<RidesHistoryView>() {

    /**
     * Handed to the list adapter by RidesHistoryProvider; it has two subscribers, the click logger
     * and the openDetails chain.
     */
    val rideClicks = PublishRelay.create<RideItem>()
    /**
     * Paging load states paired with an Int that LoadStateToState compares to 0; three chains
     * below read it.
     */
    val loadStates = PublishRelay.create<Pair<CombinedLoadStates, Int>>()
    val receiptsClicks = PublishRelay.create<Unit>()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        AppLog.logDebug("[RideHistory] Opened")
        // The action runs when disposables is disposed, logging the screen as closed.
        disposables += Disposable.fromAction { AppLog.logDebug("[RideHistory] Closed") }
        disposables += rideClicks.subscribe(RideItemClickLogger)
        analytics.trackEvent(Analytics.Event.ScreenOpened, Analytics.Param.Screen to "Ride history")
        // PagingConfig(10, 1, false) means pages of 10 items, prefetch distance 1, no
        // placeholders. conflate() drops older PagingData if the subscriber lags, so only the
        // newest one reaches addRides. cachedIn lets a recreated view collect the same PagingData again.
        val data = Pager(PagingConfig(10, 1, false), pagingSourceFactory = { RideHistoryPagingSource(repo, formatter) })
                .flow.cachedIn(presenterScope)
                .conflate()
                .asObservable()
        disposables += data
                .observeOn(schedulers.mainThreadScheduler())
                .subscribe { viewState.addRides(it) }
        // startWithItem(false) hides the receipts button until the flag emits, and
        // distinctUntilChanged drops repeats: a flag emitting false then true yields false, true.
        disposables += featureFlags
                .isRideReceipts
                .startWithItem(false)
                .distinctUntilChanged()
                .observeOn(schedulers.mainThreadScheduler())
                .subscribe { viewState.setReceiptsButtonVisible(it) }
        disposables += receiptsClicks.subscribe { viewState.openReceipts() }
        disposables += rideClicks
                .map(RideItemToRide)
                .subscribe { ride -> viewState.openDetails(ride) }
        // distinctUntilChanged keeps repeated Empty or List values from queuing new commands.
        disposables += loadStates
                .map(LoadStateToState)
                .distinctUntilChanged()
                .subscribe(viewState::showState)
        // Neither this chain nor its neighbours use observeOn, so these view calls run on
        // whichever thread pushes into loadStates.
        disposables += loadStates
                .map(IsLoadingMapper)
                .subscribe(viewState::setProgressVisible)
        // The cast in the next map holds because this filter only passes pairs whose refresh is an
        // Error.
        disposables += loadStates
                .filter(IsErrorPredicate)
                .map { (states, _) -> (states.refresh as LoadState.Error).error.throwableMessage(resources) }
                .subscribe(viewState::showError)
    }
}

/*
 * Drives the account screen by turning the cached user, ride statistics, feature flags,
 * active-ride state and news banners into calls on the view, all wired once in onFirstViewAttach
 * and tied to disposables. The view pushes clicks into public relays. Edit clicks open the editor,
 * and log-out clicks open a confirmation modal whose positive button shows progress and runs the
 * logout. Failures from the stats and banner loads, plus the user cache's retry state, are merged
 * into one error display. Stream results switch to the main-thread scheduler before reaching the
 * view, while the click relays call straight through.
 */
package io.zendaro.client.ui.account

import com.gojuno.koptional.rxjava3.filterSome
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.PublishRelay
import io.zendaro.client.R
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.common.util.AppSchedulers
import io.zendaro.client.data.network.dto.NewsBanner
import io.zendaro.client.data.network.dto.User
import io.zendaro.client.data.repository.NewsRepo
import io.zendaro.client.data.repository.filterFailure
import io.zendaro.client.data.repository.filterSuccess
import io.zendaro.client.domain.FeatureFlagManager
import io.zendaro.client.domain.Formatter
import io.zendaro.client.domain.RideManager
import io.zendaro.client.domain.cache.UserCache
import io.zendaro.client.domain.cache.waitForUserCityToContinue
import io.zendaro.client.platform.ResourceProvider
import io.zendaro.client.ui.account.AccountView.StatsFilter.Bikes
import io.zendaro.client.ui.account.AccountView.StatsFilter.Common
import io.zendaro.client.ui.account.AccountView.StatsFilter.Scooters
import io.zendaro.client.ui.base.mvp.BasePresenter
import io.zendaro.client.ui.common.Modal
import io.zendaro.client.ui.helpers.throwableMessage
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.addTo
import moxy.InjectViewState

@InjectViewState
class AccountPresenter(
    private val userCache: UserCache,
    private val rideManager: RideManager,
    private val newsRepo: NewsRepo,
    private val featureFlagManager: FeatureFlagManager,
    private val formatter: Formatter,
    private val resourceProvider: ResourceProvider,
    private val schedulers: AppSchedulers,
) : BasePresenter<AccountView>() {

    /**
     * These relays are fed by the view, and each click relay is subscribed twice: once for logging
     * and once for the action. A PublishRelay delivers only items emitted after a subscription
     * exists.
     */
    val editClicks = PublishRelay.create<Unit>()
    val statsFilter = PublishRelay.create<AccountView.StatsFilter>()
    val logOutClicks = PublishRelay.create<Unit>()
    /**
     * The log-out clicks are forwarded into this modal's showRequests consumer, and its
     * positiveButtonClicks stream starts the logout.
     */
    val logOutModal = Modal.ViewModelImpl(
        titleRes = R.string.action_log_out_confirm_title,
        messageRes = R.string.action_log_out_confirm_description,
        buttonTextRes = R.string.action_log_out_confirm_button,
        tag = "LogOutConfirmation",
    )

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        AppLog.logDebug("[Account] Opened")

        // This disposable only logs when it is disposed, so the "Closed" entry is written when the
        // presenter's disposables are cleared.
        Disposable.fromAction {
            AppLog.logDebug("[Account] Closed")
        }.addTo(disposables)

        editClicks
            .subscribe { AppLog.logDebug("[Account] Click 'Edit' button") }
            .addTo(disposables)

        logOutClicks
            .subscribe { AppLog.logDebug("[Account] Click 'Log out' button") }
            .addTo(disposables)

        // A blank or whitespace-only name such as "  " falls back to the placeholder string. The
        // same blank test below drives whether the name is shown as activated.
        userCache.user
            .map { user -> user.name.takeIf(String::isNotBlank) ?: resourceProvider.getString2(R.string.account_name_placeholder) }
            .observeOn(schedulers.mainThreadScheduler())
            .subscribe(viewState::showName)
            .addTo(disposables)

        userCache.user
            .map(User::formatPhone)
            .observeOn(schedulers.mainThreadScheduler())
            .subscribe(viewState::showPhone)
            .addTo(disposables)

        userCache.user
            .map { user -> user.name.isNotBlank() }
            .observeOn(schedulers.mainThreadScheduler())
            .subscribe(viewState::setNameActivated)
            .addTo(disposables)

        // The edit icon is visible only while the ride manager reports no active ride.
        rideManager.hasNoActiveRide()
            .observeOn(schedulers.mainThreadScheduler())
            .subscribe(viewState::setEditIconVisible)
            .addTo(disposables)

        featureFlagManager.isBikes
            .observeOn(schedulers.mainThreadScheduler())
            .subscribe(viewState::setStatsFilterVisible)
            .addTo(disposables)

        // This local holder carries six preformatted strings, so one combined emission updates
        // every stat field together.
        class Stats(
            val monthRides: String,
            val monthDuration: String,
            val monthDistance: String,
            val allTimeRides: String,
            val allTimeDuration: String,
            val allTimeDistance: String,
        )

        // replayingShare lets the stats subscription and the error subscription share one upstream
        // load, and late subscribers get the last result.
        val rideStatsReplay = userCache.getRideStats().replayingShare()
        // combineLatest emits only once both sources have produced an item. startWithItem(Common)
        // shows the overall stats before any filter is picked, and each later filter change
        // re-renders from the latest stats.
        Observable
            .combineLatest(
                rideStatsReplay
                    .filterSuccess(),
                statsFilter.startWithItem(Common),
                { stats, filter ->
                    val data = when (filter) {
                        // The Bikes and Scooters filters require vehicleStats and the matching
                        // entry to be non-null, because the !! operators throw otherwise.
                        Bikes -> stats.vehicleStats!!.bikeStats
                        Common -> stats
                        Scooters -> stats.vehicleStats!!.scooterStats
                    }!!

                    Stats(
                        monthRides = data.curMonthStats.count.toString(),
                        monthDuration = formatter.formatDurationText(true, data.curMonthStats.duration),
                        monthDistance = formatter.formatSeconds(data.curMonthStats.distanceMeters),
                        allTimeRides = data.allStats.count.toString(),
                        allTimeDuration = formatter.formatDurationText(true, data.allStats.duration),
                        allTimeDistance = formatter.formatSeconds(data.allStats.distanceMeters),
                    )
                }
            )
            .observeOn(schedulers.mainThreadScheduler())
            .subscribe { model ->
                viewState.showStatsMonthRides(model.monthRides)
                viewState.showStatsMonthDuration(model.monthDuration)
                viewState.showStatsMonthDistance(model.monthDistance)
                viewState.showStatsAllTimeRides(model.allTimeRides)
                viewState.showStatsAllTimeDuration(model.allTimeDuration)
                viewState.showStatsAllTimeDistance(model.allTimeDistance)
            }
            .addTo(disposables)

        editClicks
            .subscribe { viewState.openEditAccount() }
            .addTo(disposables)

        logOutClicks
            .subscribe(logOutModal.showRequests)
            .addTo(disposables)

        // Banners are requested only once the user's city is known. Both the success subscription
        // and the failure subscription below subscribe to this chain.
        val newsBanners = userCache.user
            .waitForUserCityToContinue()
            .flatMapObservable { newsRepo.loadBanners(NewsBanner.Screen.Account).replayingShare() }

        newsBanners
            .filterSuccess()
            .observeOn(schedulers.mainThreadScheduler())
            .subscribe(viewState::showNewsBanners)
            .addTo(disposables)

        // Each confirmed click first emits true to show progress. switchMap then runs
        // userCache.logOut() and maps each of its emissions to false, cancelling a logout still in
        // flight if the user confirms again.
        val logOutProgressVisible = logOutModal.positiveButtonClicks
        Observable
            .merge(
                logOutProgressVisible.map { true },
                logOutProgressVisible.switchMap { userCache.logOut() }.map { false },
            )
            .observeOn(schedulers.mainThreadScheduler())
            .subscribe(viewState::setProgressVisible)
            .addTo(disposables)

        // The cache's retry state is taken only when present, and banner and stats failures
        // contribute their retryable wrappers. Each of these is turned into a message from its
        // cause.
        Observable
            .merge(
                userCache.retryState.filterSome(),
                newsBanners
                    .filterFailure()
                    .map { it.retryable },
                rideStatsReplay
                    .filterFailure()
                    .map { it.retryable },
                )
            .map { it.cause.throwableMessage(resourceProvider) }
            .observeOn(schedulers.mainThreadScheduler())
            .subscribe(viewState::showError)
            .addTo(disposables)
    }
}

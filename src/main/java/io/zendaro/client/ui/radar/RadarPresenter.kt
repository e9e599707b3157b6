/*
 * Runs the radar setup screen. The user picks a distance and a duration from fixed option lists
 * and toggles auto-book, then starts or stops a radar through RadarCache. All wiring happens once
 * in onFirstViewAttach. View relays, stored last values and the active radar from radarCache.relay
 * are merged into replayed streams that drive the view. A start click requests location
 * permission, waits for a non-cached GPS fix and combines it with the current settings into
 * RadarParams for startRadar, while a stop click calls stopRadar. Progress, error and analytics
 * streams reuse the same shared streams, and every subscription is held in disposables.
 */
package io.zendaro.client.ui.radar

import com.gojuno.koptional.None
import com.gojuno.koptional.Some
import com.gojuno.koptional.rxjava3.filterNone
import com.gojuno.koptional.rxjava3.filterSome
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.PublishRelay
import io.zendaro.client.R
import io.zendaro.client.common.ProgressComposite
import io.zendaro.client.common.ext.filterFalse
import io.zendaro.client.common.ext.filterIf
import io.zendaro.client.common.ext.filterTrue
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.common.util.AppSchedulers
import io.zendaro.client.data.network.dto.request.RadarParams
import io.zendaro.client.data.repository.filterFailure
import io.zendaro.client.data.repository.filterSuccess
import io.zendaro.client.data.storage.UserStorage
import io.zendaro.client.domain.FeatureFlagManager
import io.zendaro.client.domain.MapFilterManager
import io.zendaro.client.domain.PreBookChecker
import io.zendaro.client.domain.RideManager
import io.zendaro.client.domain.analytics.Analytics
import io.zendaro.client.domain.cache.RadarCache
import io.zendaro.client.models.MapFilterMode
import io.zendaro.client.platform.ResourceProvider
import io.zendaro.client.platform.location.GpsProvider
import io.zendaro.client.platform.location.Priority
import io.zendaro.client.platform.permission.Permission
import io.zendaro.client.platform.permission.PermissionManager
import io.zendaro.client.platform.permission.PermissionStatus
import io.zendaro.client.ui.base.mvp.BasePresenter
import io.zendaro.client.ui.helpers.failureMessage
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.plusAssign
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import moxy.InjectViewState

@InjectViewState
class RadarPresenter(
    private val radarCache: RadarCache,
    private val gpsProvider: GpsProvider,
    private val preBookChecker: PreBookChecker,
    private val userStorage: UserStorage,
    private val rideManager: RideManager,
    private val permissionManager: PermissionManager,
    private val featureFlagManager: FeatureFlagManager,
    private val mapFilterManager: MapFilterManager,
    private val resourceProvider: ResourceProvider,
    private val schedulers: AppSchedulers,
    private val analytics: Analytics
) : BasePresenter<RadarView>() {

    /**
     * The pickers show these arrays as strings and report back an index, so the position of each
     * entry is what the view and the stored values have in common.
     */
    companion object {
        /**
         * Distances are in meters, since they travel as RadarParams.distanceMeters; durations are
         * in minutes and become Duration values below.
         */
        private val distanceOptions = arrayOf(100, 200, 300, 400, 500, 600, 700, 800, 900, 1000)
        private val durationOptions = arrayOf(5L, 10L, 15L, 20L, 25L, 30L, 35L, 40L, 45L, 50L, 55L, 60L)

        /**
         * Index 2 gives 300 m and index 5 gives 30 minutes; these apply only when no last value is
         * stored.
         */
        private val defaultDistance = distanceOptions[2]
        private val defaultDuration = durationOptions[5]
    }

    /**
     * distanceSelected and durationSelected carry picker indices, not values, so they must stay
     * within the bounds of the option arrays.
     */
    val distanceClicks = PublishRelay.create<Unit>()
    val durationClicks = PublishRelay.create<Unit>()
    val distanceSelected = PublishRelay.create<Int>()
    val durationSelected = PublishRelay.create<Int>()
    val autoBookToggled = PublishRelay.create<Boolean>()
    val startClicks = PublishRelay.create<Unit>()
    val stopClicks = PublishRelay.create<Unit>()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        AppLog.logDebug("[Radar] Opened")
        // Adding this to disposables makes the close log run when the presenter disposes its
        // subscriptions.
        disposables += Disposable.fromAction { AppLog.logDebug("[Radar] Closed") }
        disposables += distanceClicks.subscribe { AppLog.logDebug("[Radar] Click 'Distance' layout") }
        disposables += distanceSelected.subscribe { dist -> AppLog.logDebug("[Radar] Select distance ($dist)") }
        disposables += durationClicks.subscribe { AppLog.logDebug("[Radar] Click 'Duration' layout") }
        disposables += durationSelected.subscribe { dur -> AppLog.logDebug("[Radar] Select duration ($dur)") }
        disposables += autoBookToggled.subscribe { autoBook -> AppLog.logDebug("[Radar] Check auto-book ($autoBook)") }
        disposables += startClicks.subscribe { AppLog.logDebug("[Radar] Click 'Start Radar' button") }
        disposables += stopClicks.subscribe { AppLog.logDebug("[Radar] Click 'Stop Radar' button") }

        // Asks the cache to refresh so that radarCache.relay reports the current radar for the
        // streams wired below.
        radarCache.refreshRequests.accept(Unit)

        viewState.setDistancePickerOptions(distanceOptions.map { it.toString() }.toTypedArray())
        viewState.setDurationPickerOptions(durationOptions.map { it.toString() }.toTypedArray())

        disposables += distanceClicks.subscribe { viewState.toggleDistancePickerVisibility() }
        disposables += durationClicks.subscribe { viewState.toggleDurationPickerVisibility() }

        // The stored value is read on the io scheduler, and the default is used when nothing is
        // stored.
        val initialDistance = Observable
            .fromCallable { userStorage.getRadarLastDistance() ?: defaultDistance }
            .subscribeOn(schedulers.ioScheduler)

        // Current distance comes from the stored value, a picker choice or an active radar.
        // distinctUntilChanged drops repeats, and replayingShare keeps one upstream and replays
        // the latest value to each later subscriber.
        val distance = Observable
            .merge(
                initialDistance,
                distanceSelected.map { distanceOptions[it] },
                radarCache.relay.filterSome().map { it.distanceMeters }
            )
            .distinctUntilChanged()
            .replayingShare()

        val initialDuration = Observable
            .fromCallable { userStorage.getRadarLastDuration() ?: defaultDuration.toDuration(DurationUnit.MINUTES) }
            .subscribeOn(schedulers.ioScheduler)

        val duration = Observable
            .merge(
                initialDuration,
                durationSelected.map { durationOptions[it].toDuration(DurationUnit.MINUTES) },
                radarCache.relay.filterSome().map { it.duration }
            )
            .distinctUntilChanged()
            .replayingShare()

        // Auto-book always starts false and is never persisted, unlike distance and duration.
        val autoBook = Observable
            .merge(
                Observable.just(false),
                autoBookToggled,
                radarCache.relay.filterSome().map { it.autoBook }
            )
            .distinctUntilChanged()
            .replayingShare()

        disposables += distance
            .map { it.toString() }
            .observeOn(schedulers.mainThreadScheduler)
            .subscribe { viewState.setDistance(it) }

        // indexOf returns -1 for a value outside the options, for example one stored or set by a
        // radar. The filter then leaves the picker selection unchanged while the text still shows
        // that value.
        disposables += distance
            .map { distanceOptions.indexOf(it) }
            .filter { it >= 0 }
            .observeOn(schedulers.mainThreadScheduler)
            .subscribe { viewState.setDistancePickerSelection(it) }

        disposables += duration
            .map { it.inWholeMinutes.toString() }
            .observeOn(schedulers.mainThreadScheduler)
            .subscribe { viewState.setDuration(it) }

        // A Duration is compared to the Long array through its whole minutes, so 30 minutes maps
        // to index 5.
        disposables += duration
            .map { durationOptions.indexOf(it.inWholeMinutes) }
            .filter { it >= 0 }
            .observeOn(schedulers.mainThreadScheduler)
            .subscribe { viewState.setDurationPickerSelection(it) }

        disposables += autoBook
            .observeOn(schedulers.mainThreadScheduler)
            .subscribe { viewState.setAutoBookChecked(it) }

        // A Some radar means one is active, which locks the settings and swaps Start for Stop.
        disposables += radarCache.relay
            .map { it is Some }
            .observeOn(schedulers.mainThreadScheduler)
            .subscribe { isRadarActive ->
                viewState.setDistanceEnabled(!isRadarActive)
                viewState.setDurationEnabled(!isRadarActive)
                viewState.setStartButtonVisible(!isRadarActive)
                viewState.setStopButtonVisible(isRadarActive)
            }

        // Auto-book can be toggled only when no radar exists and preBookChecker reports that
        // booking is possible.
        val autoBookEnabled = Observable
            .combineLatest(
                radarCache.relay,
                preBookChecker.observeCanBook()
            ) { radar, canBook ->
                radar == None && canBook
            }
            .observeOn(schedulers.mainThreadScheduler)

        disposables += autoBookEnabled
            .subscribe { viewState.setAutoBookEnabled(it) }

        // skip(1) drops the first value, usually the one just read from storage, so only later
        // changes are written back.
        disposables += distance
            .skip(1)
            .subscribe { userStorage.setRadarLastDistance(it) }

        disposables += duration
            .skip(1)
            .subscribe { userStorage.setRadarLastDuration(it) }

        // A fix is requested whenever the relay reports no radar and on every start click after
        // the first. The first click reuses the fix already started by the None emission.
        // switchMapSingle cancels a pending request when a new trigger arrives. Cached or missing
        // locations become None.
        val currentLoc = Observable
            .merge(
                radarCache.relay.filterNone(),
                startClicks.skip(1)
            )
            .switchMapSingle {
                gpsProvider.getCurrentLocation(Priority.High, 10)
                    .map { if (it.fromCache) None else Some(it) }
                    .defaultIfEmpty(None)
            }
            .replayingShare()

        // Emits only after all four inputs have a value, and only real locations pass filterSome.
        val params = Observable
            .combineLatest(distance, duration, autoBook, currentLoc.filterSome()) { dist, dur, autoBook, loc ->
                RadarParams(dist, dur.inWholeSeconds, autoBook, loc.lat, loc.lon)
            }

        // share keeps one permission request per click, even though several chains use this
        // result.
        val found = startClicks
            .switchMapSingle { permissionManager.requestPermission(Permission.Location) }
            .map { it == PermissionStatus.Granted }
            .share()

        // After a grant, the chain waits for the first real fix, which may already be replayed,
        // and then takes the latest params. A new grant cancels a start that is still running.
        val create = found.filterTrue()
            .switchMapSingle { currentLoc.filterSome().firstOrError() }
            .withLatestFrom(params) { _, p -> p }
            .switchMap { radarCache.startRadar(it) }
            .share()

        val remove = stopClicks
            .switchMap { radarCache.stopRadar() }
            .share()

        // After a successful start, the map filter is reset to All, gated by
        // featureFlagManager.isBikes.
        disposables += create
            .filterSuccess()
            .filterIf(featureFlagManager.isBikes)
            .map { MapFilterMode.All }
            .subscribe(mapFilterManager.modeConsumer())

        // The screen closes once the radar has been created.
        disposables += create
            .filterSuccess()
            .observeOn(schedulers.mainThreadScheduler)
            .subscribe { viewState.goBack() }

        // The general progress uses the single Unit as its start signal and currentLoc emissions
        // as its end signal.
        disposables += ProgressComposite.Progress.create(Observable.just(Unit), currentLoc).inProgress
            .observeOn(schedulers.mainThreadScheduler)
            .subscribe { viewState.setProgressVisible(it) }

        // Start-button progress begins on a click and ends on a denial, on a missing fix or on any
        // create result.
        disposables += ProgressComposite.Progress.create(
            startClicks,
            Observable.merge(
                found.filterFalse(),
                currentLoc.filterNone(),
                create
            )
        ).inProgress
            .observeOn(schedulers.mainThreadScheduler)
            .subscribe { viewState.setStartButtonProgress(it) }

        disposables += ProgressComposite.Progress.create(stopClicks, remove).inProgress
            .observeOn(schedulers.mainThreadScheduler)
            .subscribe { viewState.setStopButtonProgress(it) }

        // ERR
        val errLocationDenied = found
            .filterFalse()
            .map { resourceProvider.getString2(R.string.radar_error_location_permission_denied) }

        // Fires for any None location, including one fetched after the radar became inactive
        // without a click.
        val errLocationTimeout = currentLoc.filter { it == None }
            .map { resourceProvider.getString2(R.string.radar_error_could_not_get_location) }

        // Failed start results are turned into text by failureMessage.
        val errCreate = create.filterFailure()
            .map { it.failureMessage(resourceProvider) }

        // All four error sources share one showError sink on the main thread.
        disposables += Observable
            .merge(
                errLocationDenied,
                errLocationTimeout,
                errCreate,
                remove.filterFailure().map { it.failureMessage(resourceProvider) }
            )
            .observeOn(schedulers.mainThreadScheduler)
            .subscribe { viewState.showError(it) }

        // Analytics
        analytics.trackEvent(Analytics.Event.ScreenOpened, Analytics.Param.Screen to "Radar")

        // Reports the params used together with the active-ride state. The event is sent only if
        // hasActiveRide has already emitted, because withLatestFrom drops values until then.
        // Seconds become minutes, so 1800 is sent as 30.
        disposables += create.filterSuccess().withLatestFrom(params, rideManager.hasActiveRide()) { _, p, inRide -> Pair(p, inRide) }
            .subscribe { (params, inRide) ->
                analytics.trackEvent(
                    Analytics.Event.RadarStarted,
                    Analytics.Param.Distance to params.distanceMeters,
                    Analytics.Param.Duration to params.durationSec / 60,
                    Analytics.Param.AutoBook to params.autoBook,
                    Analytics.Param.InRide to inRide
                )
            }

        // Only a successful stopRadar counts, and it is always reported with the reason Manually.
        disposables += remove.filterSuccess()
            .subscribe {
                analytics.trackEvent(
                    Analytics.Event.RadarStopped,
                    Analytics.Param.Reason to "Manually"
                )
            }
    }
}

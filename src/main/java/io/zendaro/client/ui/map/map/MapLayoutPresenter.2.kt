package io.zendaro.client.ui.map.map

import android.util.Log
import androidx.core.graphics.Insets
import com.gojuno.koptional.None
import com.gojuno.koptional.Optional
import com.gojuno.koptional.Some
import com.gojuno.koptional.rxjava3.filterSome
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import io.zendaro.client.common.ProgressComposite
import io.zendaro.client.common.ext.filterIf
import io.zendaro.client.common.ext.filterTrue
import io.zendaro.client.common.ext.mapNotNull
import io.zendaro.client.common.ext.toLocation
import io.zendaro.client.common.util.AppSchedulers
import io.zendaro.client.data.network.dto.Location
import io.zendaro.client.data.network.dto.Parking
import io.zendaro.client.data.network.dto.Scooter
import io.zendaro.client.data.repository.filterSuccess
import io.zendaro.client.data.storage.UserStorage
import io.zendaro.client.domain.FeatureFlagManager
import io.zendaro.client.domain.MapFilterManager
import io.zendaro.client.domain.RemoteConfigManager
import io.zendaro.client.domain.ScooterSelector
import io.zendaro.client.domain.UserLocationManager
import io.zendaro.client.domain.analytics.Analytics
import io.zendaro.client.domain.cache.MapAreaCache
import io.zendaro.client.domain.cache.MapParkingCache
import io.zendaro.client.domain.cache.RideTariffCache
import io.zendaro.client.domain.cache.ScooterCache
import io.zendaro.client.domain.cache.UserCache
import io.zendaro.client.models.Locatable
import io.zendaro.client.models.ScooterId
import io.zendaro.client.platform.AppService
import io.zendaro.client.platform.PerformanceMonitor
import io.zendaro.client.platform.ResourceProvider
import io.zendaro.client.platform.location.GpsProvider
import io.zendaro.client.platform.permission.Permission
import io.zendaro.client.platform.permission.PermissionManager
import io.zendaro.client.platform.permission.PermissionStatus
import io.zendaro.client.ui.base.BaseViewModel
import io.zendaro.client.ui.map.facade.MapAware
import io.zendaro.client.ui.onboardings.OnBoardingPresenter
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.Observables
import io.reactivex.rxjava3.kotlin.combineLatest
import io.reactivex.rxjava3.kotlin.plusAssign
import java.util.concurrent.TimeUnit

class MapLayoutPresenter(
    viewState: MapLayoutView,
    onRadarScooterMatched: Observable<ScooterId>,
    selector: ScooterSelector,
    private val userStorage: UserStorage,
    cache: UserCache,
    scooterCache: ScooterCache,
    mapAreaCache: MapAreaCache,
    mapParkingCache: MapParkingCache,
    rideTariffCache: RideTariffCache,
    schedulers: AppSchedulers,
    analytics: Analytics,
    service: AppService,
    remoteConfigManager: RemoteConfigManager,
    permissionManager: PermissionManager,
    featureFlagManager: FeatureFlagManager,
    mapFilterManager: MapFilterManager,
    gpsProvider: GpsProvider,
    userLocationManager: UserLocationManager,
    monitor: PerformanceMonitor,
    resourceProvider: ResourceProvider
) : BaseViewModel(), MapAware {

    companion object {
        private val HOME_LOCATION = Location.Companion.create(53.9000, 27.56667)
    }

    private var lastPosition: MapPosition? = null

    /**
     * Written from the user cache subscription and read through the position getter, possibly on
     * another thread.
     */
    @Volatile
    private var cityPosition: MapPosition = MapPosition(HOME_LOCATION, 11f)

    // Position restored from storage, read once on first access
    private val lazyPosition: MapPosition? by lazy(LazyThreadSafetyMode.NONE) { userStorage.mapPosition }

    override val mapReady: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(false)
    override val positionRelay: PublishRelay<MapPosition> = PublishRelay.create()
    override val markerClicks = PublishRelay.create<Location>()
    override val mapClicks = PublishRelay.create<Scooter>()
    override val parkingRelay = PublishRelay.create<Parking>()
    private val insetsRelay = BehaviorRelay.create<Insets>()
    private val refreshRelay = PublishRelay.create<Unit>()
    private val zoomRelay = PublishRelay.create<Unit>()

    init {
        disposables += refreshRelay.subscribe { Log.d("MapLayoutPresenter", "my location requested") }
        disposables += mapReady.subscribe { Log.d("MapLayoutPresenter", "map ready: $it") }
        disposables += markerClicks.subscribe { Log.d("MapLayoutPresenter", "location clicked") }
        disposables += mapClicks.subscribe { Log.d("MapLayoutPresenter", "scooter clicked") }

        disposables += cache.observeUser()
            .mapNotNull { it.city }
            .subscribe {
                cityPosition = MapPosition(it.toLocation(), 11f)
            }

        disposables += positionRelay.subscribe {
            lastPosition = it
        }

        // switchMap drops a wait for remote config when a newer trigger arrives, and only the
        // first non-default config is used per trigger. withLatestFrom emits nothing until
        // positionRelay has produced a position.
        disposables += Observable.merge(
            service.foregroundEvents().map { "ping" },
            positionRelay.debounce(300, TimeUnit.MILLISECONDS).map { "move" },
            zoomRelay.map { "zoom" }
        )
            .switchMap {
                remoteConfigManager.getConfigObservable()
                    .filter { !it.hasDefaultValues() }
                    .take(1)
                    .map { it.zoomInScooter }
            }
            .withLatestFrom(positionRelay) { map, coordinates ->
                map to coordinates
            }
            .whenMapReady()
            .subscribe(scooterCache::updateFilter)

        disposables += insetsRelay.whenMapReady().subscribe {
            viewState.setMapPadding(it)
        }

        // distinctUntilChanged keeps repeated permission statuses from toggling the my-location
        // layer again.
        disposables += permissionManager.observeStatus(Permission.Location).map {
            it == PermissionStatus.Granted
        }.distinctUntilChanged()
            .whenMapReady()
            .observeOn(schedulers.mainThreadScheduler())
            .subscribe(viewState::setMyLocationEnabled)

        // After onboarding the initial location request is skipped once
        val locationUserInitObs = if (OnBoardingPresenter.skipInitialLocation) {
            OnBoardingPresenter.skipInitialLocation = false
            refreshRelay
        } else {
            refreshRelay.startWithItem(Unit)
        }

        // switchMapSingle drops a pending GPS request when a newer refresh arrives, and
        // replayingShare lets progress and map moves share one request and hands late subscribers
        // the last result.
        val locationObs = locationUserInitObs.switchMapSingle {
            gpsProvider.getLocation()
        }.doOnNext { Log.d("MapLayoutPresenter", "my location received") }.replayingShare()

        val progress = ProgressComposite(
            ProgressComposite.Progress(userLocationManager.requestingState),
            ProgressComposite.Progress(userLocationManager.locating),
            ProgressComposite.Progress.between(refreshRelay, locationObs)
        )

        disposables += progress.inProgress
            .observeOn(schedulers.mainThreadScheduler())
            .subscribe(viewState::setLocatingVisible)

        // Starts only after the first ready signal. throttleFirst means a radar match and a
        // location fix within one second move the map only once.
        disposables += mapReady.filterTrue().take(1)
            .switchMap {
                Observable.merge<Locatable>(
                    onRadarScooterMatched.switchMap { scooterCache.observeScooter(it.value).filterSuccess() },
                    locationObs.filterSome()
                )
            }
            .throttleFirst(1, TimeUnit.SECONDS, schedulers.computationScheduler())
            .map { MapMove(it.toLocation(), null) }
            .observeOn(schedulers.mainThreadScheduler())
            .subscribe(viewState::moveMap)

        val scooterMarkers = Observable.combineLatest(
            scooterCache.observeScooters()
                .map { scooters -> scooters.filter { !it.isHidden } },
            selector.selectedScooter,
            rideTariffCache.observeTariff(),
            mapFilterManager.observeMode()
        ) { scooters, selected, tariff, mode ->
            mode.filter(selected, scooters, tariff)
        }
            .observeOn(schedulers.computationScheduler())
            .distinctUntilChanged()
            .map { it.toList() }

        // Markers are shown only above zoom 12; at 12 or below an empty list clears them.
        // distinctUntilChanged limits switching to crossings of that threshold, not every camera
        // move.
        val mapZoomCloser = positionRelay.map { it.zoom > 12 }
            .distinctUntilChanged()
            .switchMap { zoomCloser ->
                if (zoomCloser) {
                    scooterMarkers
                } else {
                    Observable.just(emptyList())
                }
            }

        disposables += mapZoomCloser.whenMapReady()
            .observeOn(schedulers.mainThreadScheduler())
            .subscribe(viewState::updateMarkers)

        // Markers are refreshed only when the set of ids or the selection changes, not when other
        // scooter fields change.
        val markerToRefresh = Observable.combineLatest(
            scooterCache.observeScooters()
                .map { scooters -> scooters.map { it.id } }
                .distinctUntilChanged(),
            selector.selectedScooter
        ) { scooterIds, selectedScooter -> scooterIds to selectedScooter }
            .distinctUntilChanged()

        disposables += markerToRefresh.whenMapReady()
            .observeOn(schedulers.mainThreadScheduler())
            .subscribe(viewState::refreshMarkers)

        // Only zoom is kept from the position, so panning at the same zoom does not redraw areas.
        // replayingShare lets areaMessages read the latest areas.
        val mapAreas = Observable.combineLatest(
            mapAreaCache.areas,
            mapFilterManager.observeMode(),
            positionRelay.debounce(50, TimeUnit.MILLISECONDS)
        ) { areas, mode, position ->
            Triple(areas, mode, position.zoom)
        }.distinctUntilChanged().replayingShare()

        disposables += mapAreas.whenMapReady()
            .observeOn(schedulers.mainThreadScheduler())
            .subscribe(viewState::drawAreas)

        disposables += featureFlagManager.isParkings()
            .switchMap { supportParkings ->
                if (supportParkings) {
                    // Parking refresh is requested above zoom 14, but parkings are drawn only
                    // above zoom 16, so at zoom 15 data is fetched while an empty list is drawn.
                    positionRelay.debounce(300, TimeUnit.MILLISECONDS)
                } else {
                    // With the feature off nothing is emitted, so no refresh requests are sent.
                    Observable.never()
                }
            }
            .filter { it.zoom > 14 }
            .mapNotNull { it.central().asArea() }
            .whenMapReady().observeOn(schedulers.mainThreadScheduler())
            .subscribe(mapParkingCache.refreshRequests)

        val mapParkings = Observable.combineLatest(
            mapParkingCache.parkings.distinctUntilChanged(),
            positionRelay
        ) { parkings, zoom ->
            if (zoom.zoom > 16) parkings else emptyList()
        }.whenMapReady().replayingShare()

        disposables += mapParkings.observeOn(schedulers.mainThreadScheduler())
            .subscribe(viewState::drawParkings)

        // Clicks on the map or a marker clear the parking selection. withLatestFrom drops
        // selections made before mapParkings has emitted.
        disposables += Observable.merge<Optional<Parking>>(
            parkingRelay.map { Some(it) },
            mapClicks.map { None },
            markerClicks.map { None }
        ).startWithItem(None)
            .withLatestFrom(mapParkings) { select, park ->
                select to park
            }.subscribe(viewState::selectParking)

        val areaMessages = markerClicks.combineLatest(selector.selectedScooter)
            .filterIf { it is None }
            .withLatestFrom(mapAreas, mapFilterManager.observeMode()) { location, visibleAreas, mode ->
                Triple(location, visibleAreas.first, mode)
            }
            .mapNotNull { (location, areas, mode) ->
                mode.outOfAreaMessage(location, areas, resourceProvider)
            }

        disposables += Observable.merge(
            areaMessages,
            parkingRelay.withLatestFrom(mapFilterManager.observeMode()) { parking, mode ->
                mode.parkingMessage(parking, resourceProvider)
            }
        ).observeOn(schedulers.mainThreadScheduler())
            .subscribe(viewState::showToast)

        disposables += mapClicks.subscribe(analytics::trackMapClick)

        // Called on every true emission from mapReady, not only the first.
        disposables += mapReady.filterTrue()
            .subscribe { monitor.stopStartUpMonitoring() }
    }

    /**
     * Precedence is the last camera position seen on positionRelay, then the one restored from
     * storage, then the user's city (or the home location) at zoom 11.
     */
    override val position: MapPosition
        get() = lastPosition ?: lazyPosition ?: cityPosition

    /**
     * Holds back items until the map reports ready; the latest item is delivered as soon as
     * mapReady turns true, nothing passes while it is false, and each new true from mapReady emits
     * the latest item again.
     */
    private fun <T> Observable<T>.whenMapReady(): Observable<T> =
        Observables.combineLatest(this, mapReady).filter { it.second }.map { it.first }

}

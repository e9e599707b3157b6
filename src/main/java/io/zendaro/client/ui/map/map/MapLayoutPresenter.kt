/*
 * Drives the main map screen as a reactive presenter. The view pushes camera idles, clicks, insets
 * and map readiness into relays, and the chains built in the constructor combine these with
 * caches, remote config, feature flags and permissions into calls on MapLayoutView. positionRelay
 * is the shared hub: it feeds vehicle refreshes, zoom-dependent markers, area drawing, parking
 * fetches and the position getter. Most output chains pass through whenMapReady, so nothing
 * reaches the view until mapReadyRelay is true. Every subscription is added to the disposables of
 * BaseViewModel, and the small Function, Predicate and Consumer objects at the end are the steps
 * those chains plug in.
 */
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
import io.zendaro.client.common.ext.filterTrue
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
import io.reactivex.rxjava3.kotlin.plusAssign
import java.util.concurrent.TimeUnit
import com.gojuno.koptional.toOptional
import io.zendaro.client.common.ext.gms.toMapBounds
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.data.network.dto.Area
import io.zendaro.client.data.network.dto.Area.Type
import io.zendaro.client.data.network.dto.ScooterRideTariff
import io.zendaro.client.data.network.dto.User
import io.zendaro.client.models.GpsLocation
import io.zendaro.client.models.MapFilterMode
import io.zendaro.client.models.RemoteConfig
import io.zendaro.client.platform.location.Priority
import io.zendaro.client.ui.map.MapArea
import io.zendaro.client.ui.map.ParkingMapMarker
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Function3
import io.reactivex.rxjava3.functions.Predicate

/**
 * Builds all of its subscriptions once in init; the relays below are its inputs, and viewState
 * receives every output on the main thread scheduler.
 */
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
        /**
         * Fallback map center, used at zoom 11 until a user city or a camera position is known.
         */
        private val HOME_LOCATION = Location.Companion.create(53.9000, 27.56667)
    }

    /**
     * Latest camera position, mirrored from positionRelay; it has priority in the position getter.
     */
    private var lastPosition: MapPosition? = null

    /**
     * Volatile because the user-city subscription writes it while the position getter may read it
     * on another thread; it starts at HOME_LOCATION and is replaced with the city location, still
     * at zoom 11.
     */
    @Volatile
    private var cityPosition: MapPosition = MapPosition(HOME_LOCATION, 11f)

    // Position restored from storage (the last known location, at zoom 16), read once on first access
    private val lazyPosition: MapPosition? by lazy(LazyThreadSafetyMode.NONE) { userStorage.getLastKnownLocation()?.let { MapPosition(it, 16f) } }

    /**
     * True while the map view has a facade; the map lifecycle sets it and the view binder clears it.
     */
    override val mapReadyRelay: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(false)
    /**
     * Behavior relay, so late subscribers such as withLatestFrom and combineLatest get the last
     * settled position at once; it is fed only from idles.
     */
    val positionRelay: BehaviorRelay<MapPosition> = BehaviorRelay.create()
    override val idles = PublishRelay.create<MapPosition>()
    override val mapClicks = PublishRelay.create<Location>()
    override val markerClicks = PublishRelay.create<Scooter>()
    override val parkingClicks = PublishRelay.create<Parking>()
    /**
     * Behavior relay, so padding sent before the map is ready is applied when whenMapReady opens.
     */
    val insetsRelay = BehaviorRelay.create<Insets>()
    val myLocationClicks = PublishRelay.create<Unit>()
    val refreshClicks = PublishRelay.create<Unit>()

    init {
        // Debug logging only; these subscriptions do not affect any other chain.
        disposables += myLocationClicks.subscribe { Log.d("MapLayoutPresenter", "my location requested") }
        disposables += mapReadyRelay.subscribe { Log.d("MapLayoutPresenter", "map ready: $it") }
        disposables += mapClicks.subscribe { Log.d("MapLayoutPresenter", "location clicked") }
        disposables += markerClicks.subscribe { Log.d("MapLayoutPresenter", "scooter clicked") }
        // Each camera position the map reports once it settles becomes the current position.
        disposables += idles.subscribe(positionRelay)

        // Users with no city are skipped by UserCityObservable, so cityPosition keeps its previous
        // value for them.
        disposables += cache.user
            .flatMap(UserCityObservable)
            .subscribe {
                cityPosition = MapPosition(it.toLocation(), 11f)
            }

        // Keeps lastPosition in step, so the position getter returns the latest camera position
        // once one exists.
        disposables += positionRelay.subscribe {
            lastPosition = it
        }

        // The vehicles in view are fetched again on every app state change, camera move and
        // refresh, then every scootersRefreshIntervalSec of the remote config while the app is in
        // the foreground. switchMap drops the interval of an earlier trigger. withLatestFrom emits
        // nothing until positionRelay has produced a position.
        disposables += Observable.merge(
            service.observeAppState().map(ForegroundPairMapper),
            positionRelay.debounce(300, TimeUnit.MILLISECONDS).map(TruePairMapper),
            refreshClicks.map(ToTruePair)
        )
            .switchMap(RefreshOnPair(remoteConfigManager))
            .withLatestFrom(positionRelay, PairBoundsWithForce)
            .whenMapReady()
            .subscribe(ScooterBoundsConsumer(scooterCache))

        // Insets reach the view only while the map is ready; the latest insets are applied again
        // each time readiness turns true.
        disposables += insetsRelay.whenMapReady().subscribe {
            viewState.setMapPadding(it)
        }

        // distinctUntilChanged keeps repeated Granted or non-Granted statuses from toggling the
        // my-location layer again.
        disposables += permissionManager.observeStatus(Permission.Location).map {
            it == PermissionStatus.Granted
        }.distinctUntilChanged()
            .whenMapReady()
            .observeOn(schedulers.mainThreadScheduler())
            .subscribe(viewState::setMyLocationEnabled)

        // After onboarding the initial location request is skipped once
        val locationUserInitObs = if (OnBoardingPresenter.skipInitialLocation) {
            // Clears the flag, so only the first presenter built after onboarding skips the
            // automatic request.
            OnBoardingPresenter.skipInitialLocation = false
            myLocationClicks
        } else {
            // Emits Unit at subscription, so a location request starts without a button press.
            myLocationClicks.startWithItem(Unit)
        }

        // switchMapSingle drops a pending request when the button is pressed again. replayingShare
        // lets the progress tracker and the move-to-location chain share one request, and a late
        // subscriber gets the last result.
        val locationObs = locationUserInitObs.switchMapSingle(MoveMapLocation(gpsProvider)).doOnNext { Log.d("MapLayoutPresenter", "my location received") }.replayingShare()

        // The locating indicator combines the user-location manager's request and locating states
        // with the span between a my-location click and its result.
        val progress = ProgressComposite(
            ProgressComposite.Progress(userLocationManager.requestingState),
            ProgressComposite.Progress(userLocationManager.locating),
            ProgressComposite.Progress.create(myLocationClicks, locationObs)
        )

        disposables += progress.inProgress
            .observeOn(schedulers.mainThreadScheduler())
            .subscribe(viewState::setLocatingVisible)

        // take(1) starts the move chain on the first ready signal only. throttleFirst drops moves
        // arriving within one second after one was emitted, so a radar match and a location fix
        // close together move the camera once.
        disposables += mapReadyRelay.filterTrue().take(1)
            .switchMap {
                Observable.merge<Locatable>(
                    onRadarScooterMatched.switchMap { scooterCache.findById(it).filterSome() },
                    locationObs.filterSome()
                )
            }
            .throttleFirst(1, TimeUnit.SECONDS, schedulers.computationScheduler())
            .map { MapMove(it.toLocation(), null) }
            .observeOn(schedulers.mainThreadScheduler())
            .subscribe(viewState::moveMap)

        // Hidden vehicles are removed before the markers are built; any change in vehicles,
        // selection, tariffs or filter mode rebuilds the marker set, and distinctUntilChanged
        // skips identical results.
        val scooterMarkers = Observable.combineLatest(
            scooterCache.observeScooters()
                .map { scooters -> scooters.filter { !it.isHidden } },
            selector.selectedScooter,
            rideTariffCache.observeScooterTariffs(),
            mapFilterManager.observeMode()
        ) { scooters, selected, tariff, mode ->
            ScooterMarkersMapper.apply(Scooters(scooters, selected, tariff, mode))
        }
            .observeOn(schedulers.computationScheduler())
            .distinctUntilChanged()
            .map { it.toList() }

        // Above zoom 12 the vehicle markers are shown; at 12 or below an empty list clears them.
        // distinctUntilChanged on the Boolean means the switchMap runs only when that threshold is
        // crossed, not on every camera move.
        val mapZoomCloser = positionRelay.map { it.zoom!! > 12 }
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
            .subscribe(ScooterMarkersConsumer(viewState))

        // The vehicles in a ride are shown at every zoom. They are refreshed only when that set or
        // the selection changes.
        val markerToRefresh = Observable.combineLatest(
            scooterCache.observeScooters()
                .map { scooters -> ScooterSetFilter.apply(scooters.toSet()) }
                .distinctUntilChanged(),
            selector.selectedScooter,
            RideScooterMarkersMapper
        )
            .distinctUntilChanged()

        disposables += markerToRefresh.whenMapReady()
            .observeOn(schedulers.mainThreadScheduler())
            .subscribe(ScooterClustersConsumer(viewState))

        // Unchanged area lists are not drawn again. replayingShare lets areaMessages read the latest
        // areas.
        val mapAreas = Observable.combineLatest(
            mapAreaCache.areas,
            mapFilterManager.observeMode(),
            positionRelay.debounce(50, TimeUnit.MILLISECONDS),
            AreasForZoom
        ).distinctUntilChanged().replayingShare()

        disposables += mapAreas.whenMapReady()
            .observeOn(schedulers.mainThreadScheduler())
            .subscribe(MapAreasConsumer(viewState))

        // Parking fetches run only while the parking feature flag is on; switching it off makes
        // switchMap drop the position stream. Positions are debounced by 300 ms, kept only above
        // zoom 14, and positions with no bounds are dropped by MapPositionBoundsObservable.
        disposables += featureFlagManager.isParkings
            .switchMap { supportParkings ->
                if (supportParkings) {
                    positionRelay.debounce(300, TimeUnit.MILLISECONDS)
                } else {
                    Observable.never()
                }
            }
            .filter { it.zoom!! > 14 }
            .flatMap(MapPositionBoundsObservable)
            .whenMapReady().observeOn(schedulers.mainThreadScheduler())
            .subscribe(mapParkingCache.refreshRequests)

        // Parking markers are built only above zoom 16; at 16 or lower the list is empty. Any new
        // parking list or camera move recomputes it.
        val mapParkings = Observable.combineLatest(
            mapParkingCache.parkings.distinctUntilChanged(),
            positionRelay
        ) { parkings, position ->
            if (position.zoom!! > 16) parkings.map(::ParkingMapMarker) else emptyList()
        }.whenMapReady().replayingShare()

        disposables += mapParkings.observeOn(schedulers.mainThreadScheduler())
            .subscribe(ParkingMarkersConsumer(viewState))

        // Clicking a parking yields that parking; a map or vehicle click yields None to clear it.
        // withLatestFrom drops any item, the initial None included, that arrives before
        // mapParkings has emitted.
        disposables += Observable.merge<Optional<Parking>>(
            parkingClicks.map { Some(it) },
            mapClicks.map { None },
            markerClicks.map { None }
        ).startWithItem(None)
            .withLatestFrom(mapParkings, SelectedParkingFinder)
            .observeOn(schedulers.mainThreadScheduler())
            .subscribe(SelectedParkingConsumer(viewState))

        // A map click with no vehicle selected tells which areas lie under it.
        val areaMessages = mapClicks.withLatestFrom(selector.selectedScooter) { click, selected -> click to selected }
            .filter(IsNoneFilter)
            .map { it.first }
            .withLatestFrom(mapAreas, mapFilterManager.observeMode(), AreasContainingLocationFilter)
            .switchMap { (location, areas, mode) ->
                MapAreaLabelMapper(resourceProvider).apply(Triple(location, areas, mode))
            }

        // Area messages and parking clicks both open the location dialog; a parking click is
        // labelled with the current filter mode.
        disposables += Observable.merge(
            areaMessages,
            parkingClicks.withLatestFrom(mapFilterManager.observeMode(), ParkingLocationLabelMapper(resourceProvider))
        ).observeOn(schedulers.mainThreadScheduler())
            .subscribe(LocationDialogConsumer(viewState))

        // Every vehicle marker click is passed to the analytics consumer.
        disposables += markerClicks.subscribe(ScooterClickAnalyticsConsumer(analytics))

        // Called on every true emission from mapReadyRelay, not only the first.
        disposables += mapReadyRelay.filterTrue()
            .subscribe(PostAppStartTraceConsumer(monitor))
    }

    /**
     * Falls back from the latest camera position, to the stored last location at zoom 16, to the
     * city or HOME_LOCATION at zoom 11.
     */
    override val position: MapPosition
        get() = lastPosition ?: lazyPosition ?: cityPosition

    /**
     * Holds back items until the map reports ready; the latest item is delivered as soon as
     * mapReadyRelay turns true, nothing passes while it is false, and each new true from mapReadyRelay emits
     * the latest item again.
     */
    private fun <T : Any> Observable<T>.whenMapReady(): Observable<T> =
        Observables.combineLatest(this, mapReadyRelay).filter { it.second }.map { it.first }



  /**
   * A position with null bounds yields an empty stream, so flatMap emits nothing for it.
   */
  object MapPositionBoundsObservable : Function<MapPosition, Observable<MapBounds>> {
    override fun apply(position: MapPosition): Observable<MapBounds> {
      return position.bounds?.let { Observable.just(it) } ?: Observable.empty()
    }
  }

  /**
   * A user with no city yields an empty stream, so no city position is derived.
   */
  object UserCityObservable : Function<User, Observable<User.City>> {
    override fun apply(user: User): Observable<User.City> {
      return user.city?.let { Observable.just(it) } ?: Observable.empty()
    }
  }

  /**
   * Carries the four latest inputs of the vehicle markers in one value for ScooterMarkersMapper.
   */
  data class Scooters(
      val scooters: List<Scooter>,
      val selectedScooter: Optional<Scooter>,
      val tariffs: List<ScooterRideTariff>,
      val filter: MapFilterMode
  )

  /**
   * Passes only when the second element equals None; on map clicks this keeps clicks made while no
   * vehicle is selected.
   */
  object IsNoneFilter : Predicate<Pair<Any, Optional<*>>> {
    override fun test(pair: Pair<Any, Optional<*>>): Boolean {
      return pair.second == None
    }
  }

  object FirstOfPair : Function<Pair<Any, Any>, Any> {
    override fun apply(pair: Pair<Any, Any>): Any {
      return pair.first
    }
  }

  /**
   * Passes only when the second element, the force flag, is true.
   */
  object ForceRefreshEnabled : Predicate<Pair<Any, Boolean>> {
    override fun test(pair: Pair<Any, Boolean>): Boolean {
      val forceEmit = pair.second
      return forceEmit
    }
  }

  /**
   * Logs whether the location came from cache; for None the value is logged as null.
   */
  object LogCachedLocation : Consumer<Optional<GpsLocation>> {
    override fun accept(optional: Optional<GpsLocation>) {
      AppLog.logDebug("[Map] Got current location (cached=${optional.toNullable()?.fromCache})")
    }
  }

  object LogMapClick : Consumer<Location> {
    override fun accept(location: Location) {
      AppLog.logDebug("[Map] Click map")
    }
  }

  object LogScooterMarkerClick : Consumer<Scooter> {
    override fun accept(scooter: Scooter) {
      AppLog.logDebug("[Map] Click scooter marker (${scooter.id})")
    }
  }

  object LogMapReady : Consumer<Boolean> {
    override fun accept(ready: Boolean) {
      AppLog.logDebug("[Map] Map is ready ($ready)")
    }
  }

  object LogMyLocationClick : Consumer<Unit> {
    override fun accept(unit: Unit) {
      AppLog.logDebug("[Map] Click 'My Location' button")
    }
  }

  /**
   * Maps a refresh click to refresh and force both true, so RefreshOnPair starts a new interval
   * and the first fetch is forced.
   */
  object ToTruePair : Function<Unit, Pair<Boolean, Boolean>> {
    override fun apply(unit: Unit): Pair<Boolean, Boolean> {
      return true to true
    }
  }

  /**
   * Asks the GPS provider for one high-priority location; an empty result becomes None, so a
   * failed lookup still ends the progress span.
   */
  class MoveMapLocation(private val gpsProvider: GpsProvider) : Function<Unit, Single<Optional<GpsLocation>>> {
    override fun apply(unit: Unit): Single<Optional<GpsLocation>> {
      AppLog.logDebug("[Map] Get current location")
      return gpsProvider.getCurrentLocation(Priority.High, Long.MAX_VALUE)
          .map(OptionalLocation)
          .defaultIfEmpty(None)
    }
  }

  object OptionalLocation : Function<GpsLocation, Optional<GpsLocation>> {
    override fun apply(location: GpsLocation): Optional<GpsLocation> {
      return location.toOptional()
    }
  }

  /**
   * At zoom 15 or more, returns markers for the parkings inside the visible bounds; below 15 it
   * returns an empty list. The position must have bounds at those zooms.
   */
  object ParkingsInView : BiFunction<List<Parking>, MapPosition, List<ParkingMapMarker>> {
    override fun apply(parkings: List<Parking>, position: MapPosition): List<ParkingMapMarker> {
      return if (position.zoom!! >= 15) {
        val bounds = position.bounds!!
        parkings.filter(bounds::contains)
            .map(::ParkingMapMarker)
      } else {
        listOf()
      }
    }
  }

  /**
   * Chooses the areas to draw for a filter mode and camera position. For example, at zoom 12 only
   * Permitted areas pass; at 13 and above every type does, and below 11 the result is empty.
   */
  object AreasForZoom : Function3<List<Area>, MapFilterMode, MapPosition, List<MapArea>> {
    override fun apply(areas: List<Area>, filterMode: MapFilterMode, position: MapPosition): List<MapArea> {
      val zoom = position.zoom!!
      if (zoom < 11) return listOf()

      val filteredBySelectedMode = areas
          .filter {
            // All (no category) keeps the areas of every category.
            val byMode = filterMode.category?.let { category -> it.modes.contains(category) } ?: true
            // Permitted areas are kept at every zoom that reaches this line; the other types need
            // zoom 13 or more.
            val byZoom = it.type == Type.Permitted || zoom >= 13
            byMode && byZoom
          }
          .flatMap {
            val area = it
            // Each polygon of an area becomes its own MapArea of the area's type. SpeedLimited
            // needs a speedLimit, and any type other than the four listed throws.
            area.polygons.map {
              when (area.type) {
                Type.NoParking -> MapArea.NoParking(it)
                Type.NoRiding -> MapArea.NoRiding(it)
                Type.Permitted -> MapArea.Permitted(it)
                Type.SpeedLimited -> MapArea.SpeedLimited(it, area.speedLimit!!)
                else -> throw UnsupportedOperationException("Should never happen")
              }
            }
          }


      // Keep only areas whose bounding box intersects the visible map bounds
      return filteredBySelectedMode.filter {
        // The boxes overlap when a corner of either box lies in the other or they cross. Since &&
        // binds tighter than ||, the last two clauses cover that crossing case: one box spans the
        // other's latitudes while lying within its longitudes.
        val bounds = position.bounds!!
        val pointsBounds = it.points.toMapBounds()
        with(bounds) {
          contains(pointsBounds.southWest)
              || contains(pointsBounds.northEast)
              || containsCoordinates(pointsBounds.southWest.latitude, pointsBounds.northEast.longitude)
              || containsCoordinates(pointsBounds.northEast.latitude, pointsBounds.southWest.longitude)
              || pointsBounds.contains(bounds.northEast)
              || pointsBounds.contains(bounds.southWest)
              || pointsBounds.containsCoordinates(bounds.southWest.latitude, bounds.northEast.longitude)
              || pointsBounds.containsCoordinates(bounds.northEast.latitude, bounds.southWest.longitude)
              || pointsBounds.containsLatitude(bounds.southWest.latitude) && pointsBounds.containsLatitude(bounds.northEast.latitude)
              && bounds.containsLongitude(pointsBounds.southWest.longitude) && bounds.containsLongitude(pointsBounds.northEast.longitude)
              || bounds.containsLatitude(pointsBounds.southWest.latitude) && bounds.containsLatitude(pointsBounds.northEast.latitude)
              && pointsBounds.containsLongitude(bounds.southWest.longitude) && pointsBounds.containsLongitude(bounds.northEast.longitude)
        }
      }
    }
  }

  /**
   * Passes the bounds and the force flag straight to the vehicle cache refresh.
   */
  class ScooterBoundsConsumer(private val cache: ScooterCache) : Consumer<Pair<MapBounds, Boolean>> {
    override fun accept(pair: Pair<MapBounds, Boolean>) {
      val bounds = pair.first
      val forceRefresh = pair.second
      cache.refresh(bounds, forceRefresh)
    }
  }

  /**
   * Pairs the latest camera bounds with the force flag from the trigger; the position must have
   * bounds.
   */
  object PairBoundsWithForce : BiFunction<Boolean, MapPosition, Pair<MapBounds, Boolean>> {
    override fun apply(forceRefresh: Boolean, position: MapPosition): Pair<MapBounds, Boolean> {
      return position.bounds!! to forceRefresh
    }
  }

  /**
   * The first element chooses whether to refresh at all. A false one returns never, which via
   * switchMap also stops the interval of the previous trigger. A true one waits for the first
   * remote config and starts polling.
   */
  class RefreshOnPair(private val configManager: RemoteConfigManager) : Function<Pair<Boolean, Boolean>, Observable<Boolean>> {
    override fun apply(pair: Pair<Boolean, Boolean>): Observable<Boolean> {
      val shouldRefresh = pair.first
      val forceEmit = pair.second
      return if (shouldRefresh) {
        configManager.configRelay
            .firstOrError()
            .flatMapObservable(IntervalAfterConfig(forceEmit))
      } else {
        Observable.never()
      }
    }
  }

  /**
   * interval ticks 0 at once, then 1, 2 and so on every scootersRefreshIntervalSec seconds of the
   * first config read.
   */
  class IntervalAfterConfig(private val forceEmit: Boolean) : Function<RemoteConfig, Observable<Boolean>> {
    override fun apply(config: RemoteConfig): Observable<Boolean> {
      return Observable
          .interval(0, config.scootersRefreshIntervalSec.toLong(), TimeUnit.SECONDS)
          .map(ExceedsZero(forceEmit))
    }
  }

  /**
   * Only tick 0 carries the trigger's force flag; later ticks are always forced. For example,
   * forceEmit false gives false, true, true, and forceEmit true gives true at every tick.
   */
  class ExceedsZero(private val forceEmit: Boolean) : Function<Long, Boolean> {
    override fun apply(t: Long): Boolean {
      return forceEmit || t > 0
    }
  }
}

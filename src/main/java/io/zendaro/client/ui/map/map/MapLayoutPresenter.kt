package io.zendaro.client.ui.map.map

import com.gojuno.koptional.None
import com.gojuno.koptional.Optional
import com.gojuno.koptional.toOptional
import io.zendaro.client.common.ext.gms.toMapBoundsList
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.data.network.dto.Area
import io.zendaro.client.data.network.dto.Area.Type
import io.zendaro.client.data.network.dto.Location
import io.zendaro.client.data.network.dto.Parking
import io.zendaro.client.data.network.dto.Scooter
import io.zendaro.client.data.network.dto.ScooterRideTariff
import io.zendaro.client.data.network.dto.User
import io.zendaro.client.domain.RemoteConfigManager
import io.zendaro.client.domain.cache.ScooterCache
import io.zendaro.client.models.GpsLocation
import io.zendaro.client.models.MapFilterMode
import io.zendaro.client.models.RemoteConfig
import io.zendaro.client.platform.location.GpsProvider
import io.zendaro.client.platform.location.Priority
import io.zendaro.client.ui.map.MapArea
import io.zendaro.client.ui.map.ParkingMapMarker
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Function3
import io.reactivex.rxjava3.functions.Predicate
import java.util.concurrent.TimeUnit

class MapLayoutPresenter() {

  /**
   * Positions without bounds are skipped instead of being emitted as null.
   */
  object MapPositionBoundsObservable : Function<MapPosition, Observable<MapBounds>> {
    override fun apply(position: MapPosition): Observable<MapBounds> {
      return position.bounds?.let { Observable.just(it) } ?: Observable.empty()
    }
  }

  /**
   * Users without a city produce no emission.
   */
  object UserCityObservable : Function<User, Observable<User.City>> {
    override fun apply(user: User): Observable<User.City> {
      return user.city?.let { Observable.just(it) } ?: Observable.empty()
    }
  }

  data class Scooters(
      val scooters: List<Scooter>,
      val selectedScooter: Optional<Scooter>,
      val tariffs: List<ScooterRideTariff>,
      val filter: MapFilterMode
  )

  /**
   * Passes only pairs whose second value is None.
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

  object ForceRefreshEnabled : Predicate<Pair<Any, Boolean>> {
    override fun test(pair: Pair<Any, Boolean>): Boolean {
      val forceEmit = pair.second
      return forceEmit
    }
  }

  object LogCachedLocation : Consumer<Optional<GpsLocation>> {
    override fun accept(optional: Optional<GpsLocation>) {
      AppLog.logDebug("[Map] Got current location (cached=${optional.toNullable()?.fromCache})")
    }
  }

  object LogMapClick : Consumer<Location?> {
    override fun accept(location: Location?) {
      AppLog.logDebug("[Map] Click map")
    }
  }

  object LogScooterMarkerClick : Consumer<Scooter> {
    override fun accept(scooter: Scooter) {
      AppLog.logDebug("[Map] Click scooter marker (${scooter.id})")
    }
  }

  object LogMapReady : Consumer<Boolean?> {
    override fun accept(ready: Boolean?) {
      AppLog.logDebug("[Map] Map is ready ($ready)")
    }
  }

  object LogMyLocationClick : Consumer<Unit?> {
    override fun accept(unit: Unit?) {
      AppLog.logDebug("[Map] Click 'My Location' button")
    }
  }

  /**
   * When read by RefreshOnPair, this means refresh now and force the first tick.
   */
  object ToTruePair : Function<Unit, Pair<Boolean, Boolean>> {
    override fun apply(unit: Unit): Pair<Boolean, Boolean> {
      return true to true
    }
  }

  class MoveMapLocation(private val gpsProvider: GpsProvider) : Function<Unit, Single<Optional<GpsLocation>>> {
    override fun apply(unit: Unit): Single<Optional<GpsLocation>> {
      AppLog.logDebug("[Map] Get current location")
      // An empty location result becomes None, so the Single always emits a value.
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

  object ParkingsInView : BiFunction<List<Parking>, MapPosition, List<ParkingMapMarker>> {
    override fun apply(parkings: List<Parking>, position: MapPosition): List<ParkingMapMarker> {
      // Parkings show only from zoom 15 up. Then bounds must be non-null, or this throws.
      return if (position.zoom!! >= 15) {
        val bounds = position.bounds!!
        parkings.filter(bounds::contains)
            .map(::ParkingMapMarker)
      } else {
        listOf()
      }
    }
  }

  object AreasForZoom : Function3<List<Area>, MapFilterMode, MapPosition, List<MapArea>> {
    override fun apply(areas: List<Area>, filterMode: MapFilterMode, position: MapPosition): List<MapArea> {
      // Throws if the position has no zoom. bounds must also be set once zoom is at least 11.
      val zoom = position.zoom!!
      // Below zoom 11 no areas are drawn. At 11 and 12 only Permitted areas pass, and from 13 up
      // every type passes.
      if (zoom < 11) return listOf()

      val filteredBySelectedMode = areas
          .filter {
            val byMode = it.modes.contains(filterMode.mode)
            val byZoom = it.type == Type.Permitted || zoom >= 13
            byMode && byZoom
          }
          .flatMap {
            val area = it
            area.polygons.map {
              when (area.type) {
                Type.NoParking -> MapArea.NoParking(it)
                Type.NoRiding -> MapArea.NoRiding(it)
                Type.Permitted -> MapArea.Permitted(it)
                // A SpeedLimited area must carry a speedLimit, or this throws.
                Type.SpeedLimited -> MapArea.SpeedLimited(area.speedLimit!!, it)
                else -> throw UnsupportedOperationException("Should never happen")
              }
            }
          }


      // Keep only areas whose bounding box intersects the visible map bounds
      return filteredBySelectedMode.filter {
        val bounds = position.bounds!!
        val pointsBounds = it.points.toMapBoundsList()
        // Beyond any corner lying inside the other box, the last two clauses catch a cross-shaped
        // overlap where no corner of either box lies in the other.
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

  class ScooterBoundsConsumer(private val cache: ScooterCache) : Consumer<Pair<MapBounds, Boolean>> {
    override fun accept(pair: Pair<MapBounds, Boolean>) {
      val bounds = pair.first
      val forceRefresh = pair.second
      cache.refresh(bounds, forceRefresh)
    }
  }

  object PairBoundsWithForce : BiFunction<Boolean, MapPosition, Pair<MapBounds, Boolean>> {
    override fun apply(forceRefresh: Boolean, position: MapPosition): Pair<MapBounds, Boolean> {
      // Throws if the position has no bounds.
      return position.bounds!! to forceRefresh
    }
  }

  class RefreshOnPair(private val configManager: RemoteConfigManager) : Function<Pair<Boolean, Boolean>, Observable<Boolean>> {
    override fun apply(pair: Pair<Boolean, Boolean>): Observable<Boolean> {
      val shouldRefresh = pair.first
      val forceEmit = pair.second
      // Only the first config from the relay is used, and it errors if the relay completes empty.
      // With no refresh requested, never() emits nothing and never completes.
      return if (shouldRefresh) {
        configManager.configRelay
            .firstOrError()
            .flatMapObservable(IntervalAfterConfig(forceEmit))
      } else {
        Observable.never()
      }
    }
  }

  class IntervalAfterConfig(private val forceEmit: Boolean) : Function<RemoteConfig, Observable<Boolean>> {
    override fun apply(config: RemoteConfig): Observable<Boolean> {
      // The first tick has no delay, and later ticks come every scootersRefreshIntervalSec
      // seconds. The interval is read once from this config, so later config changes do not alter
      // it.
      return Observable
          .interval(0, config.scootersRefreshIntervalSec, TimeUnit.SECONDS)
          .map(ExceedsZero(forceEmit))
    }
  }

  /**
   * Tick 0 arrives at once. With forceEmit false it maps to false and every later tick maps to
   * true, so ticks 0,1,2 give false,true,true. With forceEmit true all ticks give true.
   */
  class ExceedsZero(private val forceEmit: Boolean) : Function<Long, Boolean> {
    override fun apply(t: Long): Boolean {
      return forceEmit || t > 0
    }
  }
}

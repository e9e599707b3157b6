/*
 * Builds the ride history details screen from a fixed list of rides. On first attach it pushes
 * summary values to the view: the earliest start, scooter ids, the summed price and which map kind
 * to show. A selected ride stream starts at the first ride and follows indices from
 * selectedIndexRelay. Markers, path and camera moves for that ride go through onMapReady, so they
 * reach the view only while mapReadyRelay holds true.
 */
package io.zendaro.client.ui.ridehistory.details

import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import io.zendaro.client.R
import io.zendaro.client.common.ext.gms.toMapBounds
import io.zendaro.client.common.util.TimeFacade
import io.zendaro.client.data.network.dto.Ride
import io.zendaro.client.data.network.dto.Scooter
import io.zendaro.client.domain.Formatter
import io.zendaro.client.domain.analytics.Analytics
import io.zendaro.client.platform.MobileServices
import io.zendaro.client.ui.base.mvp.BasePresenter
import io.zendaro.client.ui.helpers.ridesStatusRes
import io.zendaro.client.ui.map.MapPath
import io.zendaro.client.ui.map.RideRouteMapMarker
import io.zendaro.client.ui.map.facade.MapLiteAware
import io.zendaro.client.ui.map.map.MapMove
import io.zendaro.client.ui.map.map.MapPosition
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.Observables
import io.reactivex.rxjava3.kotlin.plusAssign
import moxy.InjectViewState
import java.math.BigDecimal

@InjectViewState
class RidesHistoryDetailsPresenter(
    val rides: List<Ride>,
    val services: MobileServices,
    val formatter: Formatter,
    val timeFacade: TimeFacade,
    val analytics: Analytics,
) : BasePresenter<RidesHistoryDetailsView>(), MapLiteAware {
    /**
     * Starts at false so that combineLatest in onMapReady can emit as soon as its source does,
     * with the map treated as not ready until set.
     */
    override val mapReadyRelay: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(false)
    val selectedIndexRelay = PublishRelay.create<Int>()

    /**
     * rides.first() throws on an empty list, so the presenter needs at least one ride; a first
     * ride with no route gives a null position.
     */
    override val position: MapPosition? get() {
        val route = rides.first().route
        return route?.let { MapPosition(bounds = it.toMapBounds()) }
    }

    /**
     * Pairs each item with the latest readiness flag and passes the item only while the flag is
     * true, so a value emitted before the map is ready is delivered once the flag turns true.
     */
    fun <T: Any> Observable<T>.onMapReady(): Observable<T> =
        Observables.combineLatest(this, mapReadyRelay).filter { it.second }.map { it.first }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // The ride ids are rendered to text, the result is not used
        rides.map { it.id }.toString()

        disposables += Disposable.fromAction { }
        disposables += selectedIndexRelay.subscribe { }

        analytics.trackEvent(Analytics.Event.ScreenOpened, Analytics.Param.Screen to "Ride history details")

        // For example, if every ride has a null route the state is Empty even on Gms; otherwise
        // the platform picks the map, and None still gives Empty.
        val rideRouteState =
            if (rides.firstOrNull { it.route != null } == null)
                RidesHistoryDetailsView.RideRouteState.Empty
            else when (services.services) {
                MobileServices.Services.Gms -> RidesHistoryDetailsView.RideRouteState.GoogleMap
                MobileServices.Services.Hms -> RidesHistoryDetailsView.RideRouteState.HuaweiMap
                MobileServices.Services.None -> RidesHistoryDetailsView.RideRouteState.Empty
            }
        viewState.showRideRouteState(rideRouteState)

        // Shows the earliest startedAt among the rides as the date.
        viewState.showRideDateTime(formatter.formatDateTime(rides.minOf { it.startedAt }))
        viewState.showRideScooterIdsLabel(rides.ridesStatusRes())
        viewState.showRideScooterIds(rides.joinToString { ride -> ride.scooter.id })

        // Sums all prices starting from zero, but formats them with the currency of the first
        // ride's order, which may be null.
        val price = rides.fold(BigDecimal.valueOf(0)) { acc, ride -> acc + ride.price }
        val order = rides.first().rideOrder
        viewState.showRidePrice(formatter.formatPrice(price, order?.currency, false))

        // An index outside rides throws inside map. replayingShare lets the four subscribers below
        // share one selection and get the latest ride on subscribe.
        val selectedRide = selectedIndexRelay.map { rides[it] }.startWithItem(rides.first()).replayingShare()

        // A selected ride without a route emits nothing, so the markers from the previous
        // selection stay on screen. The start point is flagged true and the end point false.
        val mapMarkers = selectedRide.switchMap {
            it.route?.let { route ->
                Observable.just(listOf(RideRouteMapMarker(route.first(), true), RideRouteMapMarker(route.last(), false)))
            } ?: Observable.empty()
        }.onMapReady()

        disposables += mapMarkers.subscribe { viewState.showMapMarkers(it) }

        val mapPath = selectedRide.switchMap { it.route?.let { route ->
            Observable.just(MapPath.RideRoute(ArrayList(route)))
        } ?: Observable.empty() }.onMapReady()

        disposables += mapPath.subscribe { viewState.showMapRoute(it) }

        val mapMove = selectedRide.switchMap { ride ->
            ride.route?.let {
                Observable.just(
                    MapMove(bounds = it.toMapBounds())
                )
            } ?: Observable.empty()
        }.onMapReady()

        disposables += mapMove.subscribe { viewState.moveMap(it) }

        // Every selection rebuilds the whole list, and only the selected flag changes between
        // emissions. The flag is decided by == against the selected ride.
        disposables += selectedRide.map { selectedRide ->
            rides.map {
                RidesHistoryDetailsView.RideItem(
                    scooterId = it.scooter.id,
                    distance = it.distance?.let { formatter.formatSeconds(it.toFloat()) } ?: "—",
                    duration = formatter.formatDurationText(false, it.duration(timeFacade)),
                    insurance = it.insurance?.description?.takeIf { it.isNotEmpty() },
                    selected = it == selectedRide,
                    icon = when(it.scooter.category) {
                        Scooter.Category.Bike -> R.drawable.item_selector_ride_icon_bike
                        Scooter.Category.Scooter -> R.drawable.item_selector_ride_icon_scooter
                    }
                )
            }
        }.subscribe { viewState.showRides(it) }
    }
}

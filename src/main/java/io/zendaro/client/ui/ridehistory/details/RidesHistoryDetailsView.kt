package io.zendaro.client.ui.ridehistory.details

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import io.zendaro.client.ui.map.MapMarker
import io.zendaro.client.ui.map.MapPath
import io.zendaro.client.ui.map.map.MapMove
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

/**
 * Commands of the ride details screen; the strategies are the ones its view state records.
 */
interface RidesHistoryDetailsView : MvpView {

    @AddToEndSingle
    fun showRides(rides: List<RideItem>)

    @AddToEndSingle
    fun showRideScooterIds(scooterIds: String)

    @AddToEndSingle
    fun showRideScooterIdsLabel(@StringRes label: Int)

    @AddToEndSingle
    fun showRidePrice(price: String)

    @AddToEndSingle
    fun showRideDateTime(dateTime: String)

    @AddToEndSingle
    fun showRideRouteState(state: RideRouteState)

    @AddToEndSingle
    fun moveMap(move: MapMove)

    @AddToEndSingle
    fun showMapMarkers(markers: List<MapMarker>)

    @AddToEndSingle
    fun showMapRoute(route: MapPath.RideRoute)

    @OneExecution
    fun openWebLink(link: String?)

    /**
     * One ride of the group as a row: the vehicle, its distance and duration, the insurance it
     * had, and whether it is the ride whose route the map shows.
     */
    data class RideItem(
        val scooterId: String,
        val distance: String,
        val duration: String,
        val insurance: String?,
        val selected: Boolean,
        @DrawableRes val icon: Int,
    )

    /**
     * Which lite map draws the route; Empty when no ride of the group has one.
     */
    enum class RideRouteState {
        Empty,
        GoogleMap,
        HuaweiMap
    }
}

/*
 * Records every RidesHistoryDetailsView call as a Moxy command and forwards it to the attached
 * views, so a view that attaches later receives the state again. Each override builds its command
 * and hands it to viewCommands.beforeApply so the strategy can queue it. It then returns early
 * when no view is attached; otherwise it calls the same method on every view and finally calls
 * afterApply. Screen content, map moves and routes use AddToEndSingleStrategy, which keeps one
 * latest command per type for replay, while openWebLink uses OneExecutionStateStrategy so the link
 * is handled once.
 */
package io.zendaro.client.ui.ridehistory.details

import io.zendaro.client.ui.map.MapMarker
import io.zendaro.client.ui.map.MapPath
import io.zendaro.client.ui.map.map.MapMove
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

class `RidesHistoryDetailsView$$State` : MvpViewState<RidesHistoryDetailsView>(), RidesHistoryDetailsView {

    override fun showRides(rides: List<RidesHistoryDetailsView.RideItem>) {
        val command = RidesCommand(rides)
        // beforeApply must run before the no-view check, so a call made while the view is detached
        // is queued for replay rather than lost.
        viewCommands.beforeApply(command)
        // Returning here skips afterApply, so a queued command stays in the queue until a view
        // attaches and Moxy replays it.
        if (hasNotView()) return
        views.forEach { it.showRides(rides) }
        viewCommands.afterApply(command)
    }
    
    /**
     * With AddToEndSingleStrategy, queuing a new RidesCommand drops any earlier command of the
     * same type. After three showRides calls the queue holds one RidesCommand with the third list,
     * and a reattached view receives only that.
     */
    inner class RidesCommand(val rides: List<RidesHistoryDetailsView.RideItem>)
        : ViewCommand<RidesHistoryDetailsView>("rides", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RidesHistoryDetailsView) = view.showRides(rides)
    }
    
    override fun showRideScooterIds(scooterIds: String) {
        val command = RideScooterIdsCommand(scooterIds)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showRideScooterIds(scooterIds) }
        viewCommands.afterApply(command)
    }
    
    inner class RideScooterIdsCommand(val scooterIds: String)
        : ViewCommand<RidesHistoryDetailsView>("rideScooterIds", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RidesHistoryDetailsView) = view.showRideScooterIds(scooterIds)
    }
    
    override fun showRideScooterIdsLabel(label: Int) {
        val command = RideScooterIdsLabelCommand(label)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showRideScooterIdsLabel(label) }
        viewCommands.afterApply(command)
    }
    
    inner class RideScooterIdsLabelCommand(val label: Int)
        : ViewCommand<RidesHistoryDetailsView>("rideScooterIdsLabel", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RidesHistoryDetailsView) = view.showRideScooterIdsLabel(label)
    }
    
    override fun showRidePrice(price: String) {
        val command = RidePriceCommand(price)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showRidePrice(price) }
        viewCommands.afterApply(command)
    }
    
    inner class RidePriceCommand(val price: String)
        : ViewCommand<RidesHistoryDetailsView>("ridePrice", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RidesHistoryDetailsView) = view.showRidePrice(price)
    }
    
    override fun showRideDateTime(dateTime: String) {
        val command = RideDateTimeCommand(dateTime)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showRideDateTime(dateTime) }
        viewCommands.afterApply(command)
    }
    
    inner class RideDateTimeCommand(val dateTime: String)
        : ViewCommand<RidesHistoryDetailsView>("rideDateTime", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RidesHistoryDetailsView) = view.showRideDateTime(dateTime)
    }
    
    override fun showRideRouteState(state: RidesHistoryDetailsView.RideRouteState) {
        val command = RideRouteStateCommand(state)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showRideRouteState(state) }
        viewCommands.afterApply(command)
    }
    
    inner class RideRouteStateCommand(val state: RidesHistoryDetailsView.RideRouteState)
        : ViewCommand<RidesHistoryDetailsView>("rideRouteState", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RidesHistoryDetailsView) = view.showRideRouteState(state)
    }
    
    /**
     * Map moves are replayed like content: only the last MapMove stays queued, so a recreated view
     * jumps to the final position rather than repeating each step.
     */
    override fun moveMap(move: MapMove) {
        val command = MoveMapCommand(move)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.moveMap(move) }
        viewCommands.afterApply(command)
    }
    
    inner class MoveMapCommand(val move: MapMove)
        : ViewCommand<RidesHistoryDetailsView>("moveMap", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RidesHistoryDetailsView) = view.moveMap(move)
    }
    
    override fun showMapMarkers(markers: List<MapMarker>) {
        val command = MapMarkersCommand(markers)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showMapMarkers(markers) }
        viewCommands.afterApply(command)
    }
    
    inner class MapMarkersCommand(val markers: List<MapMarker>)
        : ViewCommand<RidesHistoryDetailsView>("mapMarkers", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RidesHistoryDetailsView) = view.showMapMarkers(markers)
    }
    
    /**
     * The route is stored as its own command type, separate from markers, so replacing one does
     * not remove the other from the replay queue.
     */
    override fun showMapRoute(route: MapPath.RideRoute) {
        val command = MapRouteCommand(route)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showMapRoute(route) }
        viewCommands.afterApply(command)
    }
    
    inner class MapRouteCommand(val route: MapPath.RideRoute)
        : ViewCommand<RidesHistoryDetailsView>("mapRoute", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RidesHistoryDetailsView) = view.showMapRoute(route)
    }
    
    /**
     * The stored command carries the link, so both direct delivery and replay pass it to the
     * view.
     */
    override fun openWebLink(link: String?) {
        val command = OpenWebLinkCommand(link)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.openWebLink(link) }
        viewCommands.afterApply(command)
    }
    
    /**
     * OneExecutionStateStrategy removes the command in afterApply once it is delivered, so the
     * link opens once. If no view was attached, the command waits in the queue, runs on the next
     * attach and is then removed.
     */
    inner class OpenWebLinkCommand(val link: String?)
        : ViewCommand<RidesHistoryDetailsView>("openWebLink", OneExecutionStateStrategy::class.java) {
        override fun apply(view: RidesHistoryDetailsView) = view.openWebLink(link)
    }
}

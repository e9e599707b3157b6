/*
 * Declares the screen contract that the map presenter drives. It merges the side menu, promos,
 * banners, bookings, radar, map layout, scooter details, ride starter and active rides views into
 * one Moxy view. Every command here carries a Moxy strategy. An AddToEndSingle command is kept in
 * the view state, replaces an earlier call of the same method, and is replayed when a view
 * attaches again. A OneExecution command runs once and is not replayed.
 */
package io.zendaro.client.ui.map

import io.zendaro.client.data.network.dto.Scooter
import io.zendaro.client.models.MapFilterMode
import io.zendaro.client.models.OnBoardingType
import io.zendaro.client.ui.common.dialog.AlertDialogMode
import io.zendaro.client.ui.map.banners.MapBannersView
import io.zendaro.client.ui.map.booking.BookingsView
import io.zendaro.client.ui.map.map.MapLayoutView
import io.zendaro.client.ui.map.radar.RadarButtonView
import io.zendaro.client.ui.map.rides.ActiveRidesView
import io.zendaro.client.ui.map.ridestarter.RideStarterView
import io.zendaro.client.ui.map.scooterdetails.ScooterDetailsView
import io.zendaro.client.ui.map.sidemenu.SideMenuView
import io.zendaro.client.ui.map.sidepromos.SidePromosView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

interface MapView : SideMenuView, SidePromosView, MapBannersView, BookingsView, RadarButtonView, MapLayoutView,
    ScooterDetailsView, RideStarterView, ActiveRidesView {
    /**
     * Visibility and mode setters keep only their latest value, so a recreated view gets back the
     * current layout.
     */
    @AddToEndSingle
    fun setSideMenuVisible(visible: Boolean)
    @AddToEndSingle
    fun setBannersVisible(visible: Boolean)
    @AddToEndSingle
    fun setRideStarterVisible(visible: Boolean)
    @AddToEndSingle
    fun setPromosVisible(visible: Boolean)
    @AddToEndSingle
    fun setBookingsVisible(visible: Boolean)
    @AddToEndSingle
    fun setRadarButtonVisible(visible: Boolean)
    @AddToEndSingle
    fun showMessage(message: String)

    @AddToEndSingle
    fun setActiveRidesVisible(visible: Boolean)
    @AddToEndSingle
    fun setScooterDetailsVisible(visible: Boolean)
    /**
     * Toasts, errors, dialogs and navigation run once, so a recreated view does not show or open
     * them again.
     */
    @OneExecution
    fun showToast(message: String)
    @AddToEndSingle
    fun setMapLoading(visible: Boolean)
    @OneExecution
    fun openHistory()
    @OneExecution
    fun showError(message: String)
    /**
     * Overrides the sub-view's declaration to set its strategy here. showOnBoarding below does the
     * same with OneExecution.
     */
    @AddToEndSingle
    override fun setProgressVisible(visible: Boolean)
    @AddToEndSingle
    fun setCenterOnUserEnabled(enabled: Boolean)
    @AddToEndSingle
    fun setOnboardingVisible(visible: Boolean)
    @OneExecution
    override fun showOnBoarding(onBoardingType: OnBoardingType, category: Scooter.Category?)
    @OneExecution
    fun showProblem()
    @AddToEndSingle
    fun setFilterMode(filterMode: MapFilterMode)
    @AddToEndSingle
    fun setCompassVisible(visible: Boolean)
    @OneExecution
    fun showDialog(mode: AlertDialogMode)
    @OneExecution
    fun openWebBanner(bannerId: String)
}

/*
 * Gives Moxy a new RidesHistoryDetailsView$$State on each call, which records
 * RidesHistoryDetailsPresenter's commands and replays them to attached views.
 */
package io.zendaro.client.ui.ridehistory.details

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `RidesHistoryDetailsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `RidesHistoryDetailsView$$State`()
}

/*
 * Gives Moxy a new RidesHistoryView$$State to queue and replay this presenter's view commands.
 */
package io.zendaro.client.ui.ridehistory

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `RidesHistoryPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `RidesHistoryView$$State`()
}

/*
 * Each call returns a new RateUsView$$State, the view state Moxy uses for RateUsPresenter.
 */
package io.zendaro.client.ui.map.rateus

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `RateUsPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = `RateUsView$$State`()
}

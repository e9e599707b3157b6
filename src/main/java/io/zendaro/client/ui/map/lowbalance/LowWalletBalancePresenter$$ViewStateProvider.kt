/*
 * Gives Moxy a fresh view state that records this presenter's view commands and replays them to
 * views.
 */
package io.zendaro.client.ui.map.lowbalance

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `LowWalletBalancePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `LowWalletBalanceView$$State`()
}

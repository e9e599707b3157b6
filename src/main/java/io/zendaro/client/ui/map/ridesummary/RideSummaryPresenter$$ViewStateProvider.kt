package io.zendaro.client.ui.map.ridesummary

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Gives Moxy the command-recording view state for RideSummaryPresenter; Moxy finds it by the presenter's name.
 */
class `RideSummaryPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return RideSummaryViewState()
    }
}

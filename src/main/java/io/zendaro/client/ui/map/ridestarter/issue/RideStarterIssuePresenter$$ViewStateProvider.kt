package io.zendaro.client.ui.map.ridestarter.issue

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Gives Moxy the command-recording view state for RideStarterIssuePresenter; Moxy finds it by the presenter's name.
 */
class `RideStarterIssuePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return RideStarterIssueViewState()
    }
}

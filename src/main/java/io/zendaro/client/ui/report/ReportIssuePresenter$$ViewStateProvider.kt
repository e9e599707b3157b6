/*
 * Builds ReportIssueViewState for Moxy on each call; it replays ReportIssuePresenter's recorded
 * commands to attached views.
 */
package io.zendaro.client.ui.report

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `ReportIssuePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = ReportIssueViewState()
}

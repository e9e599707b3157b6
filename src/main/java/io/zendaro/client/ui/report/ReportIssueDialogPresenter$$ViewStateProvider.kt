/*
 * Supplies Moxy with a new ReportIssueDialogView$$State each time getViewState is called, linking
 * the presenter to its view state.
 */
package io.zendaro.client.ui.report

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `ReportIssueDialogPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `ReportIssueDialogView$$State`()
    }
}

/*
 * Navigation contract for the dialog; each command is delivered once per call and is not replayed.
 */
package io.zendaro.client.ui.report

import io.zendaro.client.ui.base.mvp.BaseDialogView
import moxy.viewstate.strategy.alias.OneExecution

interface ReportIssueDialogView : BaseDialogView {

    @OneExecution
    fun openReportIssue()

    @OneExecution
    fun openHelp()
}

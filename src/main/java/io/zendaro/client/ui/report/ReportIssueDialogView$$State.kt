/*
 * Acts as Moxy's view-state proxy for ReportIssueDialogView. Each method wraps its call in a
 * command and records it through viewCommands.beforeApply. It then forwards the call to every
 * attached view and reports afterApply. All commands use OneExecutionStateStrategy, so a recorded
 * call is delivered once and then dropped rather than replayed on later attaches.
 */
package io.zendaro.client.ui.report

import moxy.MvpView
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategy

open class `ReportIssueDialogView$$State` : MvpViewState<ReportIssueDialogView>(), ReportIssueDialogView {

    final override fun openReportIssue() {
        val currentCommand = OpenReportIssueCommand("openReportIssue", OneExecutionStateStrategy::class.java)
        viewCommands.beforeApply(currentCommand)
        // beforeApply runs before this check, so a call made while no view is attached stays
        // queued until one attaches.
        if (hasNotView()) return

        for (view in views) {
            view.openReportIssue()
        }

        viewCommands.afterApply(currentCommand)
    }

    /**
     * Moxy calls apply when it delivers a queued command to a view attached later.
     */
    open inner class OpenReportIssueCommand(tag: String, strategy: Class<out StateStrategy>) : ViewCommand<ReportIssueDialogView>(tag, strategy) {
        final override fun apply(view: ReportIssueDialogView) {
            (view as ReportIssueDialogView).openReportIssue()
        }
    }

    final override fun openHelp() {
        val currentCommand = OpenHelpCommand("openHelp", OneExecutionStateStrategy::class.java)
        viewCommands.beforeApply(currentCommand)
        if (hasNotView()) return

        for (view in views) {
            view.openHelp()
        }

        viewCommands.afterApply(currentCommand)
    }

    open inner class OpenHelpCommand(tag: String, strategy: Class<out StateStrategy>) : ViewCommand<ReportIssueDialogView>(tag, strategy) {
        final override fun apply(view: ReportIssueDialogView) {
            (view as ReportIssueDialogView).openHelp()
        }
    }

    /**
     * close is not declared in ReportIssueDialogView, so it comes through BaseDialogView and is
     * proxied the same way.
     */
    final override fun close() {
        val currentCommand = CloseCommand("close", OneExecutionStateStrategy::class.java)
        viewCommands.beforeApply(currentCommand)
        if (hasNotView()) return

        for (view in views) {
            view.close()
        }

        viewCommands.afterApply(currentCommand)
    }

    open inner class CloseCommand(tag: String, strategy: Class<out StateStrategy>) : ViewCommand<ReportIssueDialogView>(tag, strategy) {
        final override fun apply(view: ReportIssueDialogView) {
            (view as ReportIssueDialogView).close()
        }
    }
}

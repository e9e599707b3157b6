/*
 * Backs PhotoPreviewPresenter's viewState. progressVisible keeps its latest value for replay,
 * while showError, goBack, openReportIssue and openMap are one-shot. Every method follows the same
 * three steps, and each inner command repeats its call on a view that attaches later.
 */
package io.zendaro.client.ui.photo

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * Records each call as a command, delivers it to the attached views and keeps it for replay by its
 * strategy.
 */
class `PhotoPreviewView$$State` : MvpViewState<PhotoPreviewView>(), PhotoPreviewView {

    override fun progressVisible(visible: Boolean) {
        val command = ProgressVisibleCommand(visible)
        // Recording comes first, so a call made with no view attached is kept and delivered on the
        // next attach.
        viewCommands.beforeApply(command)
        // Returning here skips afterApply, so a one-shot command stays queued until a view
        // receives it.
        if (hasNotView()) return
        views.forEach { it.progressVisible(visible) }
        // After delivery the strategy decides what stays: one-shot commands are removed and the
        // progress command is kept.
        viewCommands.afterApply(command)
    }

    override fun showError(message: String) {
        val command = ShowErrorCommand(message)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showError(message) }
        viewCommands.afterApply(command)
    }

    override fun goBack() {
        val command = GoBackCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.goBack() }
        viewCommands.afterApply(command)
    }

    override fun openReportIssue() {
        val command = OpenReportIssueCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.openReportIssue() }
        viewCommands.afterApply(command)
    }

    override fun openMap() {
        val command = OpenMapCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.openMap() }
        viewCommands.afterApply(command)
    }

    /**
     * Only the latest visibility survives: true followed by false replays just false.
     */
    inner class ProgressVisibleCommand(val visible: Boolean) :
        ViewCommand<PhotoPreviewView>("progressVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PhotoPreviewView) = view.progressVisible(visible)
    }

    inner class ShowErrorCommand(val message: String) :
        ViewCommand<PhotoPreviewView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PhotoPreviewView) = view.showError(message)
    }

    /**
     * Navigation runs once; after delivery the strategy drops it, so a recreated view does not go
     * back a second time.
     */
    inner class GoBackCommand :
        ViewCommand<PhotoPreviewView>("goBack", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PhotoPreviewView) = view.goBack()
    }

    inner class OpenReportIssueCommand :
        ViewCommand<PhotoPreviewView>("openReportIssue", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PhotoPreviewView) = view.openReportIssue()
    }

    inner class OpenMapCommand :
        ViewCommand<PhotoPreviewView>("openMap", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PhotoPreviewView) = view.openMap()
    }
}

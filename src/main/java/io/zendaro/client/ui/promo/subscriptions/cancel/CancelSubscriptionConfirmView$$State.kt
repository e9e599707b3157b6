/*
 * Moxy view state for the cancel-confirmation screen. Each of its three methods wraps the call in
 * a command, queues it, forwards it to every attached view, then lets the command's strategy
 * settle what stays queued. Only progressVisible is kept for replay; the error and the close run
 * once.
 */
package io.zendaro.client.ui.promo.subscriptions.cancel

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

class `CancelSubscriptionConfirmView$$State` : MvpViewState<CancelSubscriptionConfirmView>(), CancelSubscriptionConfirmView {

    override fun showError(text: String) {
        val command = ShowErrorCommand(text)
        // The command is queued before the view check, so a call made with no view attached still
        // reaches the next view that attaches.
        viewCommands.beforeApply(command)
        // Returning here skips afterApply, so the command stays in the queue until a view takes
        // it.
        if (hasNotView()) return
        for (view in views) view.showError(text)
        viewCommands.afterApply(command)
    }

    override fun progressVisible(visible: Boolean) {
        val command = ProgressVisibleCommand(visible)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.progressVisible(visible)
        viewCommands.afterApply(command)
    }

    override fun close() {
        val command = CloseCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.close()
        viewCommands.afterApply(command)
    }

    inner class ShowErrorCommand(val text: String) :
        ViewCommand<CancelSubscriptionConfirmView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CancelSubscriptionConfirmView) = view.showError(text)
    }

    inner class ProgressVisibleCommand(val visible: Boolean) :
        ViewCommand<CancelSubscriptionConfirmView>("progressVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(view: CancelSubscriptionConfirmView) = view.progressVisible(visible)
    }

    inner class CloseCommand :
        ViewCommand<CancelSubscriptionConfirmView>("close", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CancelSubscriptionConfirmView) = view.close()
    }
}

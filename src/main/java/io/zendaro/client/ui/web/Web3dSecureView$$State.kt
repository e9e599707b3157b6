/*
 * Moxy view state for the 3-D Secure web screen. The three overrides share one private apply
 * helper, which queues the command, forwards the call to every attached view and then lets the
 * strategy settle the queue.
 */
package io.zendaro.client.ui.web

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

class `Web3dSecureView$$State` : MvpViewState<Web3dSecureView>(), Web3dSecureView {

    override fun loadUrl(url: String) = apply(LoadUrlCommand(url)) { it.loadUrl(url) }

    override fun progressVisible(visible: Boolean) = apply(ProgressVisibleCommand(visible)) { it.progressVisible(visible) }

    override fun goBackToPayments() = apply(GoBackToPaymentsCommand()) { it.goBackToPayments() }

    private fun apply(command: ViewCommand<Web3dSecureView>, call: (Web3dSecureView) -> Unit) {
        viewCommands.beforeApply(command)
        // With no view attached, afterApply is skipped, so the command waits for the next view
        // that attaches.
        if (hasNotView()) return
        views.forEach(call)
        viewCommands.afterApply(command)
    }

    /**
     * Kept by AddToEndSingleStrategy, so a recreated view loads the last URL again instead of
     * showing a blank page.
     */
    inner class LoadUrlCommand(val url: String) :
        ViewCommand<Web3dSecureView>("loadUrl", AddToEndSingleStrategy::class.java) {
        override fun apply(view: Web3dSecureView) = view.loadUrl(url)
    }

    inner class ProgressVisibleCommand(val visible: Boolean) :
        ViewCommand<Web3dSecureView>("progressVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(view: Web3dSecureView) = view.progressVisible(visible)
    }

    inner class GoBackToPaymentsCommand :
        ViewCommand<Web3dSecureView>("goBackToPayments", OneExecutionStateStrategy::class.java) {
        override fun apply(view: Web3dSecureView) = view.goBackToPayments()
    }
}

/*
 * Every method follows the same order: build the command, record it, stop if no view is attached,
 * forward it to each view, then report it applied. Recording comes first so a call made while no
 * view is attached isn't lost. The two closing calls run once, while the code and keyboard state
 * are kept and replayed.
 */
package io.zendaro.client.ui.common.dialog

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * Stands in for every attached EnterCodeView: each call is recorded as a command and forwarded to the
 * attached views; commands kept by their strategy are replayed to a view that attaches later.
 */
class `EnterCodeView$$State` : MvpViewState<EnterCodeView>(), EnterCodeView {

    inner class CloseCommand() : ViewCommand<EnterCodeView>("close", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EnterCodeView) {
            view.close()
        }
    }

    override fun close() {
        val command = CloseCommand()
        // This must come before the view check, since recording is what keeps the command for a
        // view that attaches later.
        viewCommands.beforeApply(command)
        // With no view the call ends here, and the command waits in viewCommands until a view
        // attaches.
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.close()
        }
        // Lets the strategy drop a one-shot command once it is delivered, so close doesn't run
        // again on a reattached view.
        viewCommands.afterApply(command)
    }

    inner class SendResultAndCloseCommand(val text: String) : ViewCommand<EnterCodeView>("sendResultAndClose", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EnterCodeView) {
            view.sendResultAndClose(text)
        }
    }

    override fun sendResultAndClose(text: String) {
        val command = SendResultAndCloseCommand(text)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.sendResultAndClose(text)
        }
        viewCommands.afterApply(command)
    }

    /**
     * A new setCode call replaces the earlier queued one, so a reattached view gets only the
     * latest code.
     */
    inner class SetCodeCommand(val code: String) : ViewCommand<EnterCodeView>("setCode", AddToEndSingleStrategy::class.java) {
        override fun apply(view: EnterCodeView) {
            view.setCode(code)
        }
    }

    override fun setCode(code: String) {
        val command = SetCodeCommand(code)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.setCode(code)
        }
        viewCommands.afterApply(command)
    }

    inner class SetKeyboardVisibleCommand(val visible: Boolean) : ViewCommand<EnterCodeView>("setKeyboardVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(view: EnterCodeView) {
            view.setKeyboardVisible(visible)
        }
    }

    /**
     * Kept apart from the code, so a reattached view gets both its last code and its last keyboard
     * state.
     */
    override fun setKeyboardVisible(visible: Boolean) {
        val command = SetKeyboardVisibleCommand(visible)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.setKeyboardVisible(visible)
        }
        viewCommands.afterApply(command)
    }
}

/*
 * Each view method is recorded as a Moxy command and then forwarded to the attached views. A call
 * made while no view is attached waits until one attaches. The two closing calls run once and are
 * then dropped. Title, keyboard state and button state each keep only their newest value, which a
 * later view receives. A later title or button change therefore replaces the earlier one rather
 * than adding to it.
 */
package io.zendaro.client.ui.common.dialog

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * Stands in for every attached EnterCvvView: each call is recorded as a command and forwarded to the
 * attached views; commands kept by their strategy are replayed to a view that attaches later.
 */
class `EnterCvvView$$State` : MvpViewState<EnterCvvView>(), EnterCvvView {

    /**
     * The command's apply is how a waiting close reaches a view that attaches later.
     */
    inner class CloseCommand() : ViewCommand<EnterCvvView>("close", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EnterCvvView) {
            view.close()
        }
    }

    /**
     * The call is recorded before anything else, so that closing works even when requested while
     * no view is attached.
     */
    override fun close() {
        val command = CloseCommand()
        // No view: the command is left queued for the next attach.
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.close()
        }
        // Marks the command delivered, so its one-shot strategy removes it and a recreated dialog
        // isn't closed again.
        viewCommands.afterApply(command)
    }

    inner class SendResultAndCloseCommand(val text: String) : ViewCommand<EnterCvvView>("sendResultAndClose", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EnterCvvView) {
            view.sendResultAndClose(text)
        }
    }

    /**
     * Carries the entered text along with the close. When no view is attached, the text waits in
     * the command until one attaches.
     */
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
     * Only the latest title is kept, so a reattached dialog shows the last one set.
     */
    inner class SetTitleCommand(val title: String) : ViewCommand<EnterCvvView>("setTitle", AddToEndSingleStrategy::class.java) {
        override fun apply(view: EnterCvvView) {
            view.setTitle(title)
        }
    }

    override fun setTitle(title: String) {
        val command = SetTitleCommand(title)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.setTitle(title)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Replayed on attach, so a recreated dialog opens or hides the keyboard as last asked.
     */
    inner class SetKeyboardVisibleCommand(val visible: Boolean) : ViewCommand<EnterCvvView>("setKeyboardVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(view: EnterCvvView) {
            view.setKeyboardVisible(visible)
        }
    }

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

    /**
     * The button's enabled flag is kept separately from the title and keyboard, so each one's
     * latest value survives independently.
     */
    inner class SetButtonEnabledCommand(val enabled: Boolean) : ViewCommand<EnterCvvView>("setButtonEnabled", AddToEndSingleStrategy::class.java) {
        override fun apply(view: EnterCvvView) {
            view.setButtonEnabled(enabled)
        }
    }

    /**
     * Each attached view gets the same flag, in the order views attached.
     */
    override fun setButtonEnabled(enabled: Boolean) {
        val command = SetButtonEnabledCommand(enabled)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.setButtonEnabled(enabled)
        }
        // Reached only when at least one view was attached; this is the step that lets the
        // strategy update its record of the call.
        viewCommands.afterApply(command)
    }
}

/*
 * Moxy view state for EnterScooterIdView: each call wraps its arguments in a command, records it
 * in viewCommands, forwards it to every attached view, then lets the command's strategy tidy the
 * queue. Commands recorded while no view is attached stay queued, so a view that attaches later
 * gets them replayed. AddToEndSingle commands keep only the latest command of each kind, so a
 * restored view sees only the current error, success, keyboard and progress visibility.
 * OneExecution commands are dropped after they reach a view.
 */
package io.zendaro.client.ui.qr.manual

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

class `EnterScooterIdView$$State` : MvpViewState<EnterScooterIdView>(), EnterScooterIdView {

    /**
     * Recording comes before the attached-view check, so a close requested while detached is kept
     * and delivered on reattach. afterApply runs only when a view received the command, and that
     * is what removes this one-shot command from the queue.
     */
    override fun close() {
        val command = CloseCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        views.forEach {
            it.close()
        }
        viewCommands.afterApply(command)
    }

    override fun setErrorStateVisible(visible: Boolean) {
        val command = ErrorStateVisibleCommand(visible)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        views.forEach {
            it.setErrorStateVisible(visible)
        }
        viewCommands.afterApply(command)
    }

    override fun setSuccessStateVisible(visible: Boolean) {
        val command = SuccessStateVisibleCommand(visible)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        views.forEach {
            it.setSuccessStateVisible(visible)
        }
        viewCommands.afterApply(command)
    }

    override fun setProgressVisible(visible: Boolean) {
        val command = ProgressVisibleCommand(visible)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        views.forEach {
            it.setProgressVisible(visible)
        }
        viewCommands.afterApply(command)
    }

    override fun setKeyboardVisible(visible: Boolean) {
        val command = KeyboardVisibleCommand(visible)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        views.forEach {
            it.setKeyboardVisible(visible)
        }
        viewCommands.afterApply(command)
    }

    /**
     * The result string takes the same path: with no view attached, the early return skips
     * afterApply, so the result waits in the queue instead of being lost.
     */
    override fun sendResult(result: String) {
        val command = SendResultCommand(result)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        views.forEach {
            it.sendResult(result)
        }
        viewCommands.afterApply(command)
    }

    override fun setFlashOn(on: Boolean) {
        val command = SwitchFlashCommand(on)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        views.forEach {
            it.setFlashOn(on)
        }
        viewCommands.afterApply(command)
    }


    /**
     * The tag passed to each command names it in the queue; the strategy class, not the tag,
     * decides how the command is kept.
     */
    inner class CloseCommand : ViewCommand<EnterScooterIdView>("close", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EnterScooterIdView) {
            view.close()
        }
    }

    /**
     * Stores the flag so that replaying the command re-applies exactly the value from the original
     * call.
     */
    inner class ErrorStateVisibleCommand(val visible: Boolean) : ViewCommand<EnterScooterIdView>("errorStateVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(view: EnterScooterIdView) {
            view.setErrorStateVisible(visible)
        }
    }

    inner class SuccessStateVisibleCommand(val visible: Boolean) : ViewCommand<EnterScooterIdView>("successStateVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(view: EnterScooterIdView) {
            view.setSuccessStateVisible(visible)
        }
    }

    inner class KeyboardVisibleCommand(val visible: Boolean) : ViewCommand<EnterScooterIdView>("keyboardVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(view: EnterScooterIdView) {
            view.setKeyboardVisible(visible)
        }
    }

    inner class ProgressVisibleCommand(val visible: Boolean) : ViewCommand<EnterScooterIdView>("progressVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(view: EnterScooterIdView) {
            view.setProgressVisible(visible)
        }
    }

    inner class SendResultCommand(val result: String) : ViewCommand<EnterScooterIdView>("sendResult", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EnterScooterIdView) {
            view.sendResult(result)
        }
    }

    inner class SwitchFlashCommand(val on: Boolean) : ViewCommand<EnterScooterIdView>("switchFlash", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EnterScooterIdView) {
            view.setFlashOn(on)
        }
    }
}

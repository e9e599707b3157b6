/*
 * Turns each call on the remove-card confirmation view into a command object, queues it in the
 * Moxy view state, and passes it to every attached view. Each override follows the same order:
 * build the command, let its strategy place it in viewCommands, stop if no view is attached, and
 * otherwise apply it to each view and let the strategy react. Setter-style calls use
 * AddToEndSingleStrategy, so a view that attaches later gets only the latest value of each. Error,
 * phone-confirm and close calls use OneExecutionStateStrategy, so they run once.
 */
package io.zendaro.client.ui.payment.remove

import io.zendaro.client.data.network.dto.Phone
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategy

/**
 * The presenter calls this object as if it were the view, and it decides when the real views
 * receive each call.
 */
class `RemoveCardConfirmView$$State` : MvpViewState<RemoveCardConfirmView>(), RemoveCardConfirmView {

    override fun setProgressVisible(visible: Boolean) {
        val command = ProgressVisibleCommand(visible)
        // beforeApply runs before the view check, so the command is stored even when no view is
        // attached and is replayed when one attaches.
        viewCommands.beforeApply(command)

        // Returning here skips both the view calls and afterApply; the queued command is all that
        // remains of this call.
        if (hasNotView()) return

        views.forEach { it.setProgressVisible(visible) }
        // For AddToEndSingle commands, afterApply leaves the value queued, so a view that
        // reattaches gets the same visibility again.
        viewCommands.afterApply(command)
    }

    override fun setMasterpassLogoVisible(visible: Boolean) {
        val command = MasterpassLogoVisibleCommand(visible)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.setMasterpassLogoVisible(visible) }
        viewCommands.afterApply(command)
    }

    override fun setTitle(resId: Int) {
        val command = TitleCommand(resId)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.setTitle(resId) }
        viewCommands.afterApply(command)
    }

    override fun setMessage(resId: Int) {
        val command = MessageCommand(resId)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.setMessage(resId) }
        viewCommands.afterApply(command)
    }

    override fun showError(message: String) {
        val command = ShowErrorCommand(message)
        viewCommands.beforeApply(command)

        // With no view attached, the error stays queued and is shown once a view attaches;
        // afterApply then removes it so it is not shown twice.
        if (hasNotView()) return

        views.forEach { it.showError(message) }
        viewCommands.afterApply(command)
    }

    override fun openPhoneConfirm(phone: Phone) {
        val command = OpenPhoneConfirmCommand(phone)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.openPhoneConfirm(phone) }
        viewCommands.afterApply(command)
    }

    override fun setCancellable(enabled: Boolean) {
        val command = CancellableCommand(enabled)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.setCancellable(enabled) }
        viewCommands.afterApply(command)
    }

    override fun close() {
        // Unlike the other commands, close passes its tag and strategy to CloseCommand at the call
        // site; one-execution means the close is delivered once and then dropped.
        val command = CloseCommand("close", OneExecutionStateStrategy::class.java)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.close() }
        viewCommands.afterApply(command)
    }

    /**
     * AddToEndSingleStrategy drops any earlier TitleCommand before adding this one, so after
     * setTitle(a) and then setTitle(b), only b is replayed.
     */
    inner class TitleCommand(val value: Int) : ViewCommand<RemoveCardConfirmView>(
        "title", AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: RemoveCardConfirmView) {
            view.setTitle(value)
        }
    }

    inner class MessageCommand(val value: Int) : ViewCommand<RemoveCardConfirmView>(
        "message", AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: RemoveCardConfirmView) {
            view.setMessage(value)
        }
    }

    inner class MasterpassLogoVisibleCommand(val value: Boolean) : ViewCommand<RemoveCardConfirmView>(
        "masterpassLogoVisible", AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: RemoveCardConfirmView) {
            view.setMasterpassLogoVisible(value)
        }
    }

    inner class CancellableCommand(val value: Boolean) : ViewCommand<RemoveCardConfirmView>(
        "cancellable", AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: RemoveCardConfirmView) {
            view.setCancellable(value)
        }
    }

    inner class ProgressVisibleCommand(val value: Boolean) : ViewCommand<RemoveCardConfirmView>(
        "progressVisible", AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: RemoveCardConfirmView) {
            view.setProgressVisible(value)
        }
    }

    inner class ShowErrorCommand(val value: String) : ViewCommand<RemoveCardConfirmView>(
        "showError", OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: RemoveCardConfirmView) {
            view.showError(value)
        }
    }

    inner class OpenPhoneConfirmCommand(val value: Phone) : ViewCommand<RemoveCardConfirmView>(
        "openPhoneConfirm", OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: RemoveCardConfirmView) {
            view.openPhoneConfirm(value)
        }
    }

    /**
     * The caller supplies the tag and strategy; close() passes the tag "close" with one-execution
     * behavior.
     */
    inner class CloseCommand(tag: String, strategyType: Class<out StateStrategy>) : ViewCommand<RemoveCardConfirmView>(
        tag, strategyType
    ) {
        override fun apply(view: RemoveCardConfirmView) {
            view.close()
        }
    }
}

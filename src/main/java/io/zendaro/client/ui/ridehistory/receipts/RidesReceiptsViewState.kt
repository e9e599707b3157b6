/*
 * Implements the receipts view as a Moxy view state. Each call wraps its arguments in a command
 * and records it in the command queue, forwards it to every attached view, and then lets the
 * command's strategy prune the queue. That queue is what replays commands to views attached later.
 */
package io.zendaro.client.ui.ridehistory.receipts

import androidx.paging.PagingData
import io.zendaro.client.ui.ridehistory.receipts.paging.RideReceiptItem
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

class RidesReceiptsViewState : MvpViewState<RidesReceiptsView>(), RidesReceiptsView {

    /**
     * Every method follows this order: beforeApply runs first, so the command is queued even when
     * no view is attached.
     */
    override fun addReceipts(receipts: PagingData<RideReceiptItem>) {
        val command = AddReceiptsCommand(receipts)
        viewCommands.beforeApply(command)

        // With no view, the command waits in the queue and afterApply is skipped, so even one-shot
        // commands survive until a view attaches.
        if (hasNotView()) {
            return
        }

        // Several views can be attached at once, and each receives the call directly rather than
        // through apply.
        for (other in views) {
            other.addReceipts(receipts)
        }
        // afterApply lets the command's strategy decide whether it stays queued once delivered.
        viewCommands.afterApply(command)
    }

    override fun showError(message: String) {
        val command = ShowErrorCommand(message)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (other in views) {
            other.showError(message)
        }
        viewCommands.afterApply(command)
    }

    override fun setProgressVisible(isVisible: Boolean) {
        val command = ProgressVisibleCommand(isVisible)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (other in views) {
            other.setProgressVisible(isVisible)
        }
        viewCommands.afterApply(command)
    }

    override fun openLink(link: String) {
        val command = OpenLinkCommand(link)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (other in views) {
            other.openLink(link)
        }
        viewCommands.afterApply(command)
    }

    /**
     * The strategy drops any earlier command of the same kind, so only the latest visibility is
     * replayed.
     */
    inner class ProgressVisibleCommand(val isVisible: Boolean) : ViewCommand<RidesReceiptsView>(
        "progressVisible",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(mvpView: RidesReceiptsView) {
            mvpView.setProgressVisible(isVisible)
        }
    }

    /**
     * The one-execution strategy removes this command after a view receives it, so an error
     * appears once and is not replayed on recreation.
     */
    inner class ShowErrorCommand(val message: String) : ViewCommand<RidesReceiptsView>(
        "showError",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(mvpView: RidesReceiptsView) {
            mvpView.showError(message)
        }
    }

    /**
     * AddToEndSingleStrategy keeps the newest PagingData, so a recreated view gets it again from the state.
     */
    inner class AddReceiptsCommand(val receipts: PagingData<RideReceiptItem>) :
        ViewCommand<RidesReceiptsView>("addReceipts", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: RidesReceiptsView) {
            mvpView.addReceipts(receipts)
        }
    }

    /**
     * Handled once in the same way as ShowErrorCommand, so the link does not open again on every
     * reattach.
     */
    inner class OpenLinkCommand(val link: String) : ViewCommand<RidesReceiptsView>(
        "openLink",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(mvpView: RidesReceiptsView) {
            mvpView.openLink(link)
        }
    }

}

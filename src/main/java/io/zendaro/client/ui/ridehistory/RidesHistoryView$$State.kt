/*
 * Records each view call as a Moxy command and forwards it to every attached view. Each method
 * builds its command and lets viewCommands queue it by the command's strategy. With no view
 * attached, the method returns early and the command waits for the next attach. Otherwise the
 * command is applied and afterApply lets the strategy update the queue. OneExecution commands
 * (details, errors, receipts) run once and are then dropped. AddToEndSingle commands (progress,
 * receipts button, rides, state) keep only the newest of their kind for replay.
 */
package io.zendaro.client.ui.ridehistory

import androidx.paging.PagingData
import io.zendaro.client.models.GenericRide
import io.zendaro.client.models.RideItem
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategy

open class `RidesHistoryView$$State` : MvpViewState<RidesHistoryView>(), RidesHistoryView {
    final override fun openDetails(item: GenericRide) {
        val command = OpenDetailsCommand(item)
        viewCommands.beforeApply(command)
        // Returning before afterApply leaves the command queued, so a details request made while
        // detached still runs once on the next attach.
        if (hasNotView()) return
        views.forEach { view -> view.openDetails(item) }
        viewCommands.afterApply(command)
    }

    final override fun showError(message: String) {
        val command = ShowErrorCommand(message)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { view -> view.showError(message) }
        viewCommands.afterApply(command)
    }

    /**
     * Three calls made while detached, with true, false and true, leave only
     * ProgressVisibleCommand(true) queued for the next view.
     */
    final override fun setProgressVisible(visible: Boolean) {
        val command = ProgressVisibleCommand(visible)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { view -> view.setProgressVisible(visible) }
        viewCommands.afterApply(command)
    }

    final override fun openReceipts() {
        // Unlike the other commands, this one takes its tag and strategy as arguments; the values
        // passed give it the same run-once behaviour as openDetails.
        val command = OpenReceiptsCommand("openReceipts", OneExecutionStateStrategy::class.java)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { view -> view.openReceipts() }
        viewCommands.afterApply(command)
    }

    final override fun setReceiptsButtonVisible(visible: Boolean) {
        val command = ReceiptsButtonVisibleCommand(visible)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { view -> view.setReceiptsButtonVisible(visible) }
        viewCommands.afterApply(command)
    }

    final override fun addRides(data: PagingData<RideItem>) {
        val command = AddRidesCommand(data)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { view -> view.addRides(data) }
        viewCommands.afterApply(command)
    }

    final override fun showState(state: RidesHistoryView.State) {
        val command = StateCommand(state)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { view -> view.showState(state) }
        viewCommands.afterApply(command)
    }

    open inner class OpenDetailsCommand(val ride: GenericRide):
            ViewCommand<RidesHistoryView>("openDetails", OneExecutionStateStrategy::class.java) {
        final override fun apply(view: RidesHistoryView) {
            view.openDetails(ride)
        }
    }

    /**
     * An error raised while no view is attached is shown once on the next attach and then removed
     * from the queue.
     */
    open inner class ShowErrorCommand(val message: String):
            ViewCommand<RidesHistoryView>("showError", OneExecutionStateStrategy::class.java) {
        final override fun apply(view: RidesHistoryView) {
            view.showError(message)
        }
    }

    open inner class ProgressVisibleCommand(val visible: Boolean):
            ViewCommand<RidesHistoryView>("progressVisible", AddToEndSingleStrategy::class.java) {
        final override fun apply(view: RidesHistoryView) {
            view.setProgressVisible(visible)
        }
    }

    open inner class OpenReceiptsCommand(tag: String, strategy: Class<out StateStrategy>):
            ViewCommand<RidesHistoryView>(tag, strategy) {
        final override fun apply(view: RidesHistoryView) {
            view.openReceipts()
        }
    }

    /**
     * Holds only the latest visibility, so a re-attached view gets the current button state and
     * not every change.
     */
    open inner class ReceiptsButtonVisibleCommand(val visible: Boolean):
            ViewCommand<RidesHistoryView>("receiptsButtonVisible", AddToEndSingleStrategy::class.java) {
        final override fun apply(view: RidesHistoryView) {
            view.setReceiptsButtonVisible(visible)
        }
    }

    /**
     * Only the newest PagingData is kept, so a re-attached view receives it again from the queue.
     */
    open inner class AddRidesCommand(val data: PagingData<RideItem>):
            ViewCommand<RidesHistoryView>("addRides", AddToEndSingleStrategy::class.java) {
        final override fun apply(view: RidesHistoryView) {
            view.addRides(data)
        }
    }

    /**
     * A re-attached view replays only the last Empty or List value, not every switch between them.
     */
    open inner class StateCommand(val state: RidesHistoryView.State):
            ViewCommand<RidesHistoryView>("state", AddToEndSingleStrategy::class.java) {
        final override fun apply(view: RidesHistoryView) {
            view.showState(state)
        }
    }
}

/*
 * Records every PreRideWarningView call as a Moxy command, forwards it to each attached view and
 * keeps it for replay to views attached later. Each method builds its command and passes it to
 * viewCommands.beforeApply so the strategy can queue it. It returns early when no view is
 * attached, otherwise calls the views directly and finishes with afterApply. Every command except
 * SendResultAndCloseCommand uses AddToEndSingleStrategy, so a recreated screen gets back only the
 * latest value for each call.
 */
package io.zendaro.client.ui.preride

import moxy.MvpView
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategy

class `PreRideWarningView$$State` : MvpViewState<PreRideWarningView>(), PreRideWarningView {
    override fun showTopImage(imageResId: Int) {
        val command = TopImageCommand(imageResId)
        // The command is queued before the early return, so a call made with no view attached is
        // still replayed on attach.
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        for (view in views) {
            view.showTopImage(imageResId)
        }
        // Reached only when at least one view took the call directly.
        viewCommands.afterApply(command)
    }

    /**
     * Moxy replays this on attach, and the tag identifies the call in the queue.
     */
    inner class TopImageCommand(val imageResId: Int) :
        ViewCommand<PreRideWarningView>("topImage", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PreRideWarningView) = view.showTopImage(imageResId)
    }

    override fun showScooterLabel(labelResId: Int) {
        val command = ScooterLabelCommand(labelResId)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        for (view in views) {
            view.showScooterLabel(labelResId)
        }
        viewCommands.afterApply(command)
    }

    inner class ScooterLabelCommand(val labelResId: Int) :
        ViewCommand<PreRideWarningView>("scooterLabel", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PreRideWarningView) = view.showScooterLabel(labelResId)
    }

    override fun showScooterId(scooterId: String) {
        val command = ScooterIdCommand(scooterId)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        for (view in views) {
            view.showScooterId(scooterId)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Keeps its value private, unlike the other commands, which expose theirs as public vals.
     */
    inner class ScooterIdCommand(private val scooterId: String) :
        ViewCommand<PreRideWarningView>("scooterId", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PreRideWarningView) = view.showScooterId(scooterId)
    }

    /**
     * Same pattern as showTopImage, carrying battery text that is already formatted.
     */
    override fun showScooterBattery(batteryText: String) {
        val command = ScooterBatteryCommand(batteryText)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        for (view in views) {
            view.showScooterBattery(batteryText)
        }
        viewCommands.afterApply(command)
    }

    inner class ScooterBatteryCommand(val batteryText: String) :
        ViewCommand<PreRideWarningView>("scooterBattery", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PreRideWarningView) = view.showScooterBattery(batteryText)
    }

    /**
     * Only the most recent icon id is replayed after a view is recreated.
     */
    override fun showScooterBatteryIcon(iconResId: Int) {
        val command = ScooterBatteryIconCommand(iconResId)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        for (view in views) {
            view.showScooterBatteryIcon(iconResId)
        }
        viewCommands.afterApply(command)
    }

    inner class ScooterBatteryIconCommand(val iconResId: Int) :
        ViewCommand<PreRideWarningView>("scooterBatteryIcon", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PreRideWarningView) = view.showScooterBatteryIcon(iconResId)
    }

    /**
     * Carries a color resource id, not a color value.
     */
    override fun showScooterBatteryColor(colorResId: Int) {
        val command = ScooterBatteryColorCommand(colorResId)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        for (view in views) {
            view.showScooterBatteryColor(colorResId)
        }
        viewCommands.afterApply(command)
    }

    inner class ScooterBatteryColorCommand(val colorResId: Int) :
        ViewCommand<PreRideWarningView>("scooterBatteryColor", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PreRideWarningView) = view.showScooterBatteryColor(colorResId)
    }

    /**
     * Keeps the string resource id, and the view resolves the text.
     */
    override fun showMessage(messageResId: Int) {
        val command = MessageCommand(messageResId)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        for (view in views) {
            view.showMessage(messageResId)
        }
        viewCommands.afterApply(command)
    }

    inner class MessageCommand(val messageResId: Int) :
        ViewCommand<PreRideWarningView>("message", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PreRideWarningView) = view.showMessage(messageResId)
    }

    override fun switchText(textResId: Int) {
        val command = SwitchTextCommand(textResId)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        for (view in views) {
            view.switchText(textResId)
        }
        viewCommands.afterApply(command)
    }

    inner class SwitchTextCommand(val textResId: Int) : ViewCommand<PreRideWarningView>(
        "switchText",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: PreRideWarningView) = view.switchText(textResId)
    }

    override fun sendResultAndClose() {
        // Unlike the others, the tag and strategy are passed in here. OneExecutionStateStrategy
        // keeps the close from repeating when a view is attached again.
        val command = SendResultAndCloseCommand("sendResultAndClose", OneExecutionStateStrategy::class.java)
        viewCommands.beforeApply(command)
        // With no view attached, the close command waits in the queue and runs on the next attach.
        if (hasNotView()) return

        for (view in views) {
            view.sendResultAndClose()
        }
        // For a one-execution command this removes it from the queue, so it never replays.
        viewCommands.afterApply(command)
    }

    /**
     * Takes its tag and strategy as constructor arguments, which only the call above supplies.
     */
    inner class SendResultAndCloseCommand(tag: String, strategy: Class<out StateStrategy>) :
        ViewCommand<PreRideWarningView>(tag, strategy) {
        override fun apply(view: PreRideWarningView) = view.sendResultAndClose()
    }
}

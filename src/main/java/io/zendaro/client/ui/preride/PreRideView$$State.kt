/*
 * Records and forwards every PreRideView call for Moxy. Each override wraps its argument in a
 * command and hands it to viewCommands, so the chosen strategy can update the replay queue, then
 * calls the same method on every attached view. When no view is attached, the method returns after
 * queuing, and a view that attaches later is brought up to date by replaying the queue. Most
 * commands use AddToEndSingleStrategy and keep only the latest value; sendResultAndClose and
 * showInsurance use OneExecutionStateStrategy and run once. The strategy on each command class
 * here must match the annotation on the matching PreRideView method.
 */
package io.zendaro.client.ui.preride

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

class `PreRideView$$State` : MvpViewState<PreRideView>(), PreRideView {

    /**
     * Every override below follows the same pattern: queue first, skip delivery when detached,
     * then deliver to each view and let the strategy finish. Example: setScooterId("A1") with no
     * view leaves ScooterIdCommand("A1") queued, and a view attaching later receives
     * setScooterId("A1") during replay.
     */
    override fun setScooterId(id: String) {
        val command = ScooterIdCommand(id)
        // beforeApply must run before the detached check, otherwise calls made while no view is
        // attached would be lost instead of replayed.
        viewCommands.beforeApply(command)
        // Returning here also skips afterApply, so a one-shot command stays queued until a view
        // attaches and consumes it.
        if (hasNotView()) {
            return
        }
        // views can hold several attached views; each gets the call directly, not through the
        // queue.
        for (view in views) {
            view.setScooterId(id)
        }
        // For AddToEndSingleStrategy this does nothing further; for OneExecutionStateStrategy it
        // removes the command so it is not replayed again.
        viewCommands.afterApply(command)
    }

    override fun setScooterLabel(resId: Int) {
        val command = ScooterLabelCommand(resId)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.setScooterLabel(resId)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Replacement example: setScooterBattery("80%") then setScooterBattery("75%") while detached
     * leaves only the "75%" command in the queue, so a reattached view sees only the latest text.
     */
    override fun setScooterBattery(battery: String) {
        val command = ScooterBatteryCommand(battery)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.setScooterBattery(battery)
        }
        viewCommands.afterApply(command)
    }

    override fun setScooterBatteryIcon(resId: Int) {
        val command = ScooterBatteryIconCommand(resId)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.setScooterBatteryIcon(resId)
        }
        viewCommands.afterApply(command)
    }

    override fun setScooterBatteryColor(resId: Int) {
        val command = ScooterBatteryColorCommand(resId)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.setScooterBatteryColor(resId)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Delivered once: if no view is attached, the command waits in the queue and fires on the next
     * attach, after which afterApply drops it so a later reattach does not close the screen again.
     */
    override fun sendResultAndClose(scooterSkipped: Boolean) {
        val command = SendResultAndCloseCommand(scooterSkipped)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.sendResultAndClose(scooterSkipped)
        }
        viewCommands.afterApply(command)
    }

    override fun setTopImage(resId: Int) {
        val command = TopImageCommand(resId)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.setTopImage(resId)
        }
        viewCommands.afterApply(command)
    }

    override fun setInsuranceVisible(visible: Boolean) {
        val command = InsuranceVisibleCommand(visible)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.setInsuranceVisible(visible)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Insurance state is split across setInsuranceVisible, setInsuranceChecked and showInsurance;
     * only showInsurance is one-shot, so after reattach the visible and checked values come back
     * but a consumed showInsurance is not repeated.
     */
    override fun setInsuranceChecked(checked: Boolean) {
        val command = InsuranceCheckedCommand(checked)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.setInsuranceChecked(checked)
        }
        viewCommands.afterApply(command)
    }

    override fun setPriceUnlock(price: String) {
        val command = PriceUnlockCommand(price)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.setPriceUnlock(price)
        }
        viewCommands.afterApply(command)
    }

    override fun setPricePerMinute(price: String) {
        val command = PricePerMinuteCommand(price)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.setPricePerMinute(price)
        }
        viewCommands.afterApply(command)
    }

    override fun setPriceInsurance(price: String) {
        val command = PriceInsuranceCommand(price)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.setPriceInsurance(price)
        }
        viewCommands.afterApply(command)
    }

    override fun setMoneyFreezeVisible(visible: Boolean) {
        val command = MoneyFreezeVisibleCommand(visible)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.setMoneyFreezeVisible(visible)
        }
        viewCommands.afterApply(command)
    }

    override fun setMoneyFreezeText(text: String) {
        val command = MoneyFreezeTextCommand(text)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.setMoneyFreezeText(text)
        }
        viewCommands.afterApply(command)
    }

    override fun setRemindersVisible(visible: Boolean) {
        val command = RemindersVisibleCommand(visible)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.setRemindersVisible(visible)
        }
        viewCommands.afterApply(command)
    }

    /**
     * One-shot like sendResultAndClose; repeated calls are not collapsed, so each queued call runs
     * once on attach.
     */
    override fun showInsurance(showInsurance: Boolean) {
        val command = ShowInsuranceCommand(showInsurance)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showInsurance(showInsurance)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Replay unit for setScooterId; the string is the command tag, and the queue keeps at most one
     * instance of this class because AddToEndSingleStrategy removes an earlier one of the same
     * class before appending.
     */
    inner class ScooterIdCommand(val scooterId: String) :
        ViewCommand<PreRideView>(
            "scooterId",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: PreRideView) {
            view.setScooterId(scooterId)
        }
    }

    inner class ScooterLabelCommand(val labelRes: Int) :
        ViewCommand<PreRideView>(
            "scooterLabel",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: PreRideView) {
            view.setScooterLabel(labelRes)
        }
    }

    inner class ScooterBatteryCommand(val batteryText: String) :
        ViewCommand<PreRideView>(
            "scooterBattery",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: PreRideView) {
            view.setScooterBattery(batteryText)
        }
    }

    inner class ScooterBatteryIconCommand(val batteryIconRes: Int) :
        ViewCommand<PreRideView>(
            "scooterBatteryIcon",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: PreRideView) {
            view.setScooterBatteryIcon(batteryIconRes)
        }
    }

    inner class ScooterBatteryColorCommand(val batteryColorRes: Int) :
        ViewCommand<PreRideView>(
            "scooterBatteryColor",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: PreRideView) {
            view.setScooterBatteryColor(batteryColorRes)
        }
    }

    inner class SendResultAndCloseCommand(val sendResultAndClose: Boolean) :
        ViewCommand<PreRideView>(
            "sendResultAndClose",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: PreRideView) {
            view.sendResultAndClose(sendResultAndClose)
        }
    }

    inner class TopImageCommand(val imageRes: Int) :
        ViewCommand<PreRideView>(
            "topImage",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: PreRideView) {
            view.setTopImage(imageRes)
        }
    }

    inner class InsuranceVisibleCommand(val insuranceVisible: Boolean) :
        ViewCommand<PreRideView>(
            "insuranceVisible",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: PreRideView) {
            view.setInsuranceVisible(insuranceVisible)
        }
    }

    inner class InsuranceCheckedCommand(val insuranceChecked: Boolean) :
        ViewCommand<PreRideView>(
            "insuranceChecked",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: PreRideView) {
            view.setInsuranceChecked(insuranceChecked)
        }
    }

    inner class PriceUnlockCommand(val priceUnlock: String) :
        ViewCommand<PreRideView>(
            "priceUnlock",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: PreRideView) {
            view.setPriceUnlock(priceUnlock)
        }
    }

    inner class PricePerMinuteCommand(val pricePerMinute: String) :
        ViewCommand<PreRideView>(
            "pricePerMinute",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: PreRideView) {
            view.setPricePerMinute(pricePerMinute)
        }
    }

    inner class PriceInsuranceCommand(val priceInsurance: String) :
        ViewCommand<PreRideView>(
            "priceInsurance",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: PreRideView) {
            view.setPriceInsurance(priceInsurance)
        }
    }

    /**
     * Declared in a different order from the setters, which does not matter: replay order follows
     * the queue, not declaration order.
     */
    inner class MoneyFreezeTextCommand(val moneyFreezeText: String) :
        ViewCommand<PreRideView>(
            "moneyFreezeText",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: PreRideView) {
            view.setMoneyFreezeText(moneyFreezeText)
        }
    }

    inner class MoneyFreezeVisibleCommand(val moneyFreezeVisible: Boolean) :
        ViewCommand<PreRideView>(
            "moneyFreezeVisible",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: PreRideView) {
            view.setMoneyFreezeVisible(moneyFreezeVisible)
        }
    }

    inner class RemindersVisibleCommand(val remindersVisible: Boolean) :
        ViewCommand<PreRideView>(
            "remindersVisible",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: PreRideView) {
            view.setRemindersVisible(remindersVisible)
        }
    }

    /**
     * Also one-shot; every queued instance is applied once and then removed.
     */
    inner class ShowInsuranceCommand(val showInsurance: Boolean) :
        ViewCommand<PreRideView>(
            "showInsurance",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: PreRideView) {
            view.showInsurance(showInsurance)
        }
    }
}

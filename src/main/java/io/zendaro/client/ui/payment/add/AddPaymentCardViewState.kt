/*
 * Implements the view interface as a Moxy view state that sits between the presenter and any
 * attached views. Each method wraps its arguments in a command and passes it to
 * viewCommands.beforeApply. It then calls the same method directly on every attached view and
 * finally calls afterApply. With no view attached it stops after beforeApply, so the command waits
 * in the queue. When a view attaches, Moxy replays the queue through each command's apply, and the
 * strategy class on the command decides what is kept: the latest value per tag, every call, or a
 * call only until it has been delivered once.
 */
package io.zendaro.client.ui.payment.add

import androidx.annotation.ColorInt
import io.zendaro.client.data.network.dto.Phone
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.AddToEndStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategy

class `AddPaymentCardView$$State` : MvpViewState<AddPaymentCardView>(), AddPaymentCardView {

    /**
     * Tagged "keyboardVisible". Under AddToEndSingleStrategy a new instance replaces any queued
     * command with the same tag, so calling setKeyboardVisible(true) and then (false) while
     * detached replays only false.
     */
    inner class KeyboardVisibleCommand(val visible: Boolean) : ViewCommand<AddPaymentCardView>("keyboardVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AddPaymentCardView?) {
            // This is the replay path; the non-null assertion throws if Moxy passes a null view.
            view!!.setKeyboardVisible(visible)
        }
    }

    override fun setKeyboardVisible(visible: Boolean) {
        var command = KeyboardVisibleCommand(visible)
        // This runs before the no-view check so the command is queued even when nothing is
        // attached. Without it, the next view to attach would never get this state.
        viewCommands.beforeApply(command)

        // With no attached view, the command reaches a view only through replay on attach.
        if (hasNotView()) {
            return
        }

        // The live path calls the view method directly rather than command.apply, so each attached
        // view gets the update once.
        for (view in views) {
            view.setKeyboardVisible(visible)
        }

        // Lets the strategy finish its bookkeeping after delivery; for one-shot commands this is
        // the step that takes the command out of the queue.
        viewCommands.afterApply(command)
    }


    /**
     * Only the most recent card number text is replayed, so a re-attached view shows the last
     * value the presenter set rather than every earlier one.
     */
    inner class CardNumberCommand(val cardNumber: String) : ViewCommand<AddPaymentCardView>("cardNumber", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AddPaymentCardView?) {
            view!!.setCardNumber(cardNumber)
        }
    }

    override fun setCardNumber(cardNumber: String) {
        var command = CardNumberCommand(cardNumber)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setCardNumber(cardNumber)
        }

        viewCommands.afterApply(command)
    }


    inner class CardNumberTintCommand(val tint: Int) : ViewCommand<AddPaymentCardView>("cardNumberTint", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AddPaymentCardView?) {
            view!!.setCardNumberTint(tint)
        }
    }

    override fun setCardNumberTint(@ColorInt tint: Int) {
        var command = CardNumberTintCommand(tint)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setCardNumberTint(tint)
        }

        viewCommands.afterApply(command)
    }


    /**
     * Month and year use separate tags, so each keeps its own last value for replay.
     */
    inner class ExpireMonthCommand(val month: String) : ViewCommand<AddPaymentCardView>("expireMonth", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AddPaymentCardView?) {
            view!!.setExpireMonth(month)
        }
    }

    override fun setExpireMonth(month: String) {
        var command = ExpireMonthCommand(month)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setExpireMonth(month)
        }

        viewCommands.afterApply(command)
    }


    /**
     * Setting the year leaves a queued month untouched. For example, month "07" then year "27"
     * while detached replays both.
     */
    inner class ExpireYearCommand(val year: String) : ViewCommand<AddPaymentCardView>("expireYear", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AddPaymentCardView?) {
            view!!.setExpireYear(year)
        }
    }

    override fun setExpireYear(year: String) {
        var command = ExpireYearCommand(year)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setExpireYear(year)
        }

        viewCommands.afterApply(command)
    }


    /**
     * Replaces only an earlier expiry-date tint. Card number and CVV tints stay queued next to it.
     */
    inner class ExpireDateTintCommand(val tint: Int) : ViewCommand<AddPaymentCardView>("expireDateTint", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AddPaymentCardView?) {
            view!!.setExpireDateTint(tint)
        }
    }

    override fun setExpireDateTint(@ColorInt tint: Int) {
        var command = ExpireDateTintCommand(tint)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setExpireDateTint(tint)
        }

        viewCommands.afterApply(command)
    }


    /**
     * The last CVV tint wins on replay, e.g. two calls while detached leave only the second color
     * queued.
     */
    inner class CvvTintCommand(val tint: Int) : ViewCommand<AddPaymentCardView>("cvvTint", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AddPaymentCardView?) {
            view!!.setCvvTint(tint)
        }
    }

    override fun setCvvTint(@ColorInt tint: Int) {
        var command = CvvTintCommand(tint)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setCvvTint(tint)
        }

        viewCommands.afterApply(command)
    }


    /**
     * Replay restores only the final visibility of the scan button.
     */
    inner class ScanCardButtonVisibleCommand(val visible: Boolean) : ViewCommand<AddPaymentCardView>("scanCardButtonVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AddPaymentCardView?) {
            view!!.setScanCardButtonVisible(visible)
        }
    }

    override fun setScanCardButtonVisible(visible: Boolean) {
        var command = ScanCardButtonVisibleCommand(visible)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setScanCardButtonVisible(visible)
        }

        viewCommands.afterApply(command)
    }


    /**
     * Replays only the final enabled flag. For example, false and then true while detached leaves
     * the button enabled after attach.
     */
    inner class AddCardButtonEnabledCommand(val enabled: Boolean) : ViewCommand<AddPaymentCardView>("addCardButtonEnabled", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AddPaymentCardView?) {
            view!!.setAddCardButtonEnabled(enabled)
        }
    }

    override fun setAddCardButtonEnabled(enabled: Boolean) {
        var command = AddCardButtonEnabledCommand(enabled)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setAddCardButtonEnabled(enabled)
        }

        viewCommands.afterApply(command)
    }


    /**
     * Its own tag keeps the logo visibility independent of the other visibility commands.
     */
    inner class MasterpassLogoVisibleCommand(val visible: Boolean) : ViewCommand<AddPaymentCardView>("masterpassLogoVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AddPaymentCardView?) {
            view!!.setMasterpassLogoVisible(visible)
        }
    }

    override fun setMasterpassLogoVisible(visible: Boolean) {
        var command = MasterpassLogoVisibleCommand(visible)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setMasterpassLogoVisible(visible)
        }

        viewCommands.afterApply(command)
    }


    /**
     * Progress visibility is restored on attach from the last call alone, so a shown-then-hidden
     * spinner does not flash on re-attach.
     */
    inner class ProgressVisibleCommand(val visible: Boolean) : ViewCommand<AddPaymentCardView>("progressVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AddPaymentCardView?) {
            view!!.setProgressVisible(visible)
        }
    }

    override fun setProgressVisible(visible: Boolean) {
        var command = ProgressVisibleCommand(visible)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setProgressVisible(visible)
        }

        viewCommands.afterApply(command)
    }


    /**
     * Unlike the value commands, this command receives its tag and strategy through the
     * constructor; the caller passes AddToEndStrategy.
     */
    inner class FocusDateMonthCommand(tag: String, strategy: Class<out StateStrategy>) : ViewCommand<AddPaymentCardView>(tag, strategy) {
        override fun apply(view: AddPaymentCardView?) {
            view!!.focusDateMonth()
        }
    }

    override fun focusDateMonth() {
        // AddToEndStrategy appends every call. Three focusDateMonth calls while detached are
        // replayed three times, in order with the other focus commands, and they stay queued for
        // later attaches as well.
        var command = FocusDateMonthCommand("focusDateMonth", AddToEndStrategy::class.java)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.focusDateMonth()
        }

        viewCommands.afterApply(command)
    }


    inner class FocusDateYearCommand(tag: String, strategy: Class<out StateStrategy>) : ViewCommand<AddPaymentCardView>(tag, strategy) {
        override fun apply(view: AddPaymentCardView?) {
            view!!.focusDateYear()
        }
    }

    override fun focusDateYear() {
        // Because focus commands share the queue in call order, focusDateMonth followed by
        // focusDateYear replays in that order and leaves focus on the year field.
        var command = FocusDateYearCommand("focusDateYear", AddToEndStrategy::class.java)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.focusDateYear()
        }

        viewCommands.afterApply(command)
    }


    inner class FocusCvvCommand(tag: String, strategy: Class<out StateStrategy>) : ViewCommand<AddPaymentCardView>(tag, strategy) {
        override fun apply(view: AddPaymentCardView?) {
            view!!.focusCvv()
        }
    }

    override fun focusCvv() {
        // A focusCvv queued after the date focus commands is replayed last, so focus ends on CVV.
        var command = FocusCvvCommand("focusCvv", AddToEndStrategy::class.java)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.focusCvv()
        }

        viewCommands.afterApply(command)
    }


    inner class CollapseAppBarCommand(tag: String, strategy: Class<out StateStrategy>) : ViewCommand<AddPaymentCardView>(tag, strategy) {
        override fun apply(view: AddPaymentCardView?) {
            view!!.collapseAppBar()
        }
    }

    override fun collapseAppBar() {
        // One-shot command. If no view is attached it waits and runs on the next attach;
        // afterApply then removes it, so a later re-attach does not collapse the bar again.
        var command = CollapseAppBarCommand("collapseAppBar", OneExecutionStateStrategy::class.java)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.collapseAppBar()
        }

        viewCommands.afterApply(command)
    }


    /**
     * Stores both strings so that replay passes them to open3DSecurePage in the same order as the
     * original call.
     */
    inner class Open3DSecurePageCommand(val url: String, val data: String) : ViewCommand<AddPaymentCardView>("open3DSecurePage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: AddPaymentCardView?) {
            view!!.open3DSecurePage(url, data)
        }
    }

    override fun open3DSecurePage(url: String, data: String) {
        var command = Open3DSecurePageCommand(url, data)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.open3DSecurePage(url, data)
        }

        viewCommands.afterApply(command)
    }


    inner class OpenPaymentsCommand(tag: String, strategy: Class<out StateStrategy>) : ViewCommand<AddPaymentCardView>(tag, strategy) {
        override fun apply(view: AddPaymentCardView?) {
            view!!.openPayments()
        }
    }

    override fun openPayments() {
        // Navigation to payments is one-shot, so it is not repeated when a view re-attaches after
        // it has been delivered.
        var command = OpenPaymentsCommand("openPayments", OneExecutionStateStrategy::class.java)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.openPayments()
        }

        viewCommands.afterApply(command)
    }


    /**
     * Keeps the Phone argument for replay if no view is attached when the command is issued.
     */
    inner class OpenPhoneConfirmCommand(val phone: Phone) : ViewCommand<AddPaymentCardView>("openPhoneConfirm", OneExecutionStateStrategy::class.java) {
        override fun apply(view: AddPaymentCardView?) {
            view!!.openPhoneConfirm(phone)
        }
    }

    override fun openPhoneConfirm(phone: Phone) {
        var command = OpenPhoneConfirmCommand(phone)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.openPhoneConfirm(phone)
        }

        viewCommands.afterApply(command)
    }


    inner class OpenWebPageCommand(val url: String) : ViewCommand<AddPaymentCardView>("openWebPage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: AddPaymentCardView?) {
            view!!.openWebPage(url)
        }
    }

    override fun openWebPage(url: String) {
        // A web page request made while detached opens on the next attach and then is dropped.
        var command = OpenWebPageCommand(url)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.openWebPage(url)
        }

        viewCommands.afterApply(command)
    }


    /**
     * Error messages are one-shot: a message raised while detached is shown on the next attach,
     * and a message already shown does not appear again on a later re-attach.
     */
    inner class ShowPaymentErrorCommand(val msg: String) : ViewCommand<AddPaymentCardView>("showPaymentError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: AddPaymentCardView?) {
            view!!.showPaymentError(msg)
        }
    }

    override fun showPaymentError(msg: String) {
        var command = ShowPaymentErrorCommand(msg)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showPaymentError(msg)
        }

        viewCommands.afterApply(command)
    }
}

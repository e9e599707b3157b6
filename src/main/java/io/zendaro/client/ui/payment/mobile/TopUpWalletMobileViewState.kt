/*
 * Turns every call on TopUpWalletMobileView into a command object, so the presenter can drive the
 * screen whether or not a view is attached. Each override builds its command and passes it to
 * viewCommands.beforeApply, which queues it by its strategy. If at least one view is attached, it
 * then calls the same method on every attached view and reports the command through afterApply.
 * AddToEndSingle commands stay queued and are replayed when a view attaches again, while
 * OneExecution commands run once and are then dropped.
 */
package io.zendaro.client.ui.payment.mobile

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

class TopUpWalletMobileViewState : MvpViewState<TopUpWalletMobileView>(), TopUpWalletMobileView {

    /**
     * The string is the command tag. Under AddToEndSingleStrategy a newer phone number command
     * replaces the queued one, so a re-attached view receives only the last number set.
     */
    inner class PhoneNumberCommand(val phoneNumber: String) : ViewCommand<TopUpWalletMobileView>("phoneNumber", AddToEndSingleStrategy::class.java) {

        override fun apply(view: TopUpWalletMobileView) {
            view.setPhoneNumber(phoneNumber)
        }

    }

    /**
     * Progress, toolbar progress and button state are separate command types, so setting one never
     * removes the last queued value of another.
     */
    inner class ProgressVisibleCommand(val visible: Boolean) : ViewCommand<TopUpWalletMobileView>("progressVisible", AddToEndSingleStrategy::class.java) {

        override fun apply(view: TopUpWalletMobileView) {
            view.setProgressVisible(visible)
        }

    }

    inner class ToolbarProgressVisibleCommand(val visible: Boolean) : ViewCommand<TopUpWalletMobileView>("toolbarProgressVisible", AddToEndSingleStrategy::class.java) {

        override fun apply(view: TopUpWalletMobileView) {
            view.setToolbarProgressVisible(visible)
        }

    }

    inner class ButtonEnabledCommand(val enabled: Boolean) : ViewCommand<TopUpWalletMobileView>("buttonEnabled", AddToEndSingleStrategy::class.java) {

        override fun apply(view: TopUpWalletMobileView) {
            view.setButtonEnabled(enabled)
        }

    }

    /**
     * The visibility and the checked state of the terms checkbox are separate commands, so each
     * replays on its own.
     */
    inner class MtsTermsVisibleCommand(val visible: Boolean) : ViewCommand<TopUpWalletMobileView>("mtsTermsVisible", AddToEndSingleStrategy::class.java) {

        override fun apply(view: TopUpWalletMobileView) {
            view.setMtsTermsVisible(visible)
        }

    }

    inner class MtsTermsCheckedCommand(val checked: Boolean) : ViewCommand<TopUpWalletMobileView>("mtsTermsChecked", AddToEndSingleStrategy::class.java) {

        override fun apply(view: TopUpWalletMobileView) {
            view.setMtsTermsChecked(checked)
        }

    }

    inner class ButtonCommand(val text: String) : ViewCommand<TopUpWalletMobileView>("button", AddToEndSingleStrategy::class.java) {

        override fun apply(view: TopUpWalletMobileView) {
            view.setButton(text)
        }

    }

    inner class LogoCommand(val resId: Int) : ViewCommand<TopUpWalletMobileView>("logo", AddToEndSingleStrategy::class.java) {

        override fun apply(view: TopUpWalletMobileView) {
            view.setLogo(resId)
        }

    }

    /**
     * Only the string resource id is carried. The view resolves it to text, so the queued command
     * stays valid across configuration changes.
     */
    inner class CarrierLimitationsCommand(val limitationsResId: Int) : ViewCommand<TopUpWalletMobileView>("carrierLimitations", AddToEndSingleStrategy::class.java) {

        override fun apply(view: TopUpWalletMobileView) {
            view.showCarrierLimitations(limitationsResId)
        }

    }

    /**
     * Under OneExecutionStateStrategy the link opens once. After afterApply the command leaves the
     * queue, so recreating the fragment does not reopen the page.
     */
    inner class OpenWebLinkCommand(val url: String) : ViewCommand<TopUpWalletMobileView>("openWebLink", OneExecutionStateStrategy::class.java) {

        override fun apply(view: TopUpWalletMobileView) {
            view.openWebLink(url)
        }

    }

    inner class ShowErrorCommand(val message: String) : ViewCommand<TopUpWalletMobileView>("showError", OneExecutionStateStrategy::class.java) {

        override fun apply(view: TopUpWalletMobileView) {
            view.showError(message)
        }

    }

    inner class ShowSuccessCommand(val messageId: Int) : ViewCommand<TopUpWalletMobileView>("showSuccess", OneExecutionStateStrategy::class.java) {

        override fun apply(view: TopUpWalletMobileView) {
            view.showSuccess(messageId)
        }

    }

    /**
     * Commands without arguments still get their own class, so each has its own tag and its own
     * entry in the queue.
     */
    inner class ShowEnterCodeDialogCommand : ViewCommand<TopUpWalletMobileView>("showEnterCodeDialog", OneExecutionStateStrategy::class.java) {

        override fun apply(view: TopUpWalletMobileView) {
            view.showEnterCodeDialog()
        }

    }

    inner class ShowSuccessTele2Command : ViewCommand<TopUpWalletMobileView>("showSuccessTele2", OneExecutionStateStrategy::class.java) {

        override fun apply(view: TopUpWalletMobileView) {
            view.showSuccessTele2()
        }

    }

    inner class GoBackCommand : ViewCommand<TopUpWalletMobileView>("goBack", OneExecutionStateStrategy::class.java) {

        override fun apply(view: TopUpWalletMobileView) {
            view.goBack()
        }

    }

    /**
     * The command is queued before the attached-view check, so a call made while no view is
     * attached is not lost. It waits in viewCommands until a view attaches.
     */
    override fun setPhoneNumber(number: String) {
        val command = PhoneNumberCommand(number)
        viewCommands.beforeApply(command)
        // With no view attached the method returns before afterApply. Even a one-shot command
        // therefore stays queued and is delivered to the next view that attaches.
        if (hasNotView()) return
        // More than one view can be attached. Each one is called directly with the same value
        // rather than through the command's apply.
        views.forEach {
            it.setPhoneNumber(number)
        }
        // afterApply lets the strategy act after delivery. One-shot commands are removed here,
        // while state commands keep their entry for later replay.
        viewCommands.afterApply(command)
    }

    override fun setProgressVisible(visible: Boolean) {
        val command = ProgressVisibleCommand(visible)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach {
            it.setProgressVisible(visible)
        }
        viewCommands.afterApply(command)
    }

    override fun setToolbarProgressVisible(value: Boolean) {
        val command = ToolbarProgressVisibleCommand(value)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach {
            it.setToolbarProgressVisible(value)
        }
        viewCommands.afterApply(command)
    }

    override fun setButtonEnabled(isEnabled: Boolean) {
        val command = ButtonEnabledCommand(isEnabled)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach {
            it.setButtonEnabled(isEnabled)
        }
        viewCommands.afterApply(command)
    }

    override fun setMtsTermsVisible(visible: Boolean) {
        val command = MtsTermsVisibleCommand(visible)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach {
            it.setMtsTermsVisible(visible)
        }
        viewCommands.afterApply(command)
    }

    override fun setMtsTermsChecked(isChecked: Boolean) {
        val command = MtsTermsCheckedCommand(isChecked)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach {
            it.setMtsTermsChecked(isChecked)
        }
        viewCommands.afterApply(command)
    }

    override fun setButton(value: String) {
        val command = ButtonCommand(value)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach {
            it.setButton(value)
        }
        viewCommands.afterApply(command)
    }

    override fun setLogo(resId: Int) {
        val command = LogoCommand(resId)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach {
            it.setLogo(resId)
        }
        viewCommands.afterApply(command)
    }

    /**
     * The parameter is forwarded unchanged, both into the command and to each attached view.
     */
    override fun showCarrierLimitations(value: Int) {
        val command = CarrierLimitationsCommand(value)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach {
            it.showCarrierLimitations(value)
        }
        viewCommands.afterApply(command)
    }

    override fun openWebLink(url: String) {
        val command = OpenWebLinkCommand(url)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach {
            it.openWebLink(url)
        }
        viewCommands.afterApply(command)
    }

    /**
     * For example, if an error arrives while the fragment is detached, ShowErrorCommand stays
     * queued. On attach it is shown once and then removed, so a later rotation does not repeat it.
     */
    override fun showError(message: String) {
        val command = ShowErrorCommand(message)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach {
            it.showError(message)
        }
        viewCommands.afterApply(command)
    }

    override fun showSuccess(messageId: Int) {
        val command = ShowSuccessCommand(messageId)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach {
            it.showSuccess(messageId)
        }
        viewCommands.afterApply(command)
    }

    override fun showSuccessTele2() {
        val command = ShowSuccessTele2Command()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach {
            it.showSuccessTele2()
        }
        viewCommands.afterApply(command)
    }

    /**
     * Opening the code dialog is a one-shot event. Replaying it after a configuration change would
     * stack a second dialog.
     */
    override fun showEnterCodeDialog() {
        val command = ShowEnterCodeDialogCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach {
            it.showEnterCodeDialog()
        }
        viewCommands.afterApply(command)
    }

    /**
     * If goBack is called while detached, the command waits in the queue. On the next attach the
     * view navigates back once, and the command is not kept for any later view.
     */
    override fun goBack() {
        val command = GoBackCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach {
            it.goBack()
        }
        viewCommands.afterApply(command)
    }

}

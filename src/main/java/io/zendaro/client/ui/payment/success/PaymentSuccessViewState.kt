/*
 * Records each view call as a Moxy ViewCommand so that views which attach later can receive it.
 * Every method follows the same order: build the command, queue it with beforeApply, forward the
 * call to the attached views, then call afterApply. The command's strategy class decides what the
 * queue keeps. The five setters keep only their newest command per tag, while openPayments and
 * close are dropped once delivered. If no view is attached, the method returns before afterApply,
 * and the queued command waits until a view attaches.
 */
package io.zendaro.client.ui.payment.success

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategy

/**
 * Moxy looks for this class by the view name plus $$State, so the backticked name has to stay
 * exactly as written.
 */
class `PaymentSuccessView$$State` :
    MvpViewState<PaymentSuccessView>(),
    PaymentSuccessView {

    override fun setTitle(title: Int) {
        val command = TitleCommand(title)
        // The command is queued before any view is checked, so a call made with no view attached
        // is still replayed later.
        viewCommands.beforeApply(command)

        // With no view attached, the method returns here and afterApply is skipped. The command
        // stays queued under its strategy's rules.
        if (hasNotView()) return
        // Views are called directly rather than through command.apply. Both paths make the same
        // call, so if the interface changes, the command class below must be kept in step.
        views.forEach { view -> view.setTitle(title) }

        viewCommands.afterApply(command)
    }

    /**
     * The tag "title" groups these commands. With AddToEndSingle, setTitle(A) followed by
     * setTitle(B) while detached leaves only B to replay.
     */
    inner class TitleCommand(
        val title: Int
    ) : ViewCommand<PaymentSuccessView>(
        "title", AddToEndSingleStrategy::class.java
    ) {

        override fun apply(view: PaymentSuccessView) {
            view.setTitle(title)
        }

    }

    override fun setMessage(message: String) {
        val command = MessageCommand(message)
        viewCommands.beforeApply(command)

        if (hasNotView()) return
        views.forEach { view -> view.setMessage(message) }

        viewCommands.afterApply(command)
    }

    inner class MessageCommand(
        val message: String
    ) : ViewCommand<PaymentSuccessView>(
        "message", AddToEndSingleStrategy::class.java
    ) {

        override fun apply(view: PaymentSuccessView) {
            view.setMessage(message)
        }

    }

    override fun setMessageSecondary(messageSecondary: Int) {
        val command = MessageSecondaryCommand(messageSecondary)
        viewCommands.beforeApply(command)

        if (hasNotView()) return
        views.forEach { view -> view.setMessageSecondary(messageSecondary) }

        viewCommands.afterApply(command)
    }

    /**
     * The constructor parameter is named messageSecondary here and resId in the interface. Only
     * the position matters for the override.
     */
    inner class MessageSecondaryCommand(
        val messageSecondary: Int
    ) : ViewCommand<PaymentSuccessView>(
        "messageSecondary", AddToEndSingleStrategy::class.java
    ) {

        override fun apply(view: PaymentSuccessView) {
            view.setMessageSecondary(messageSecondary)
        }

    }

    override fun setMessageSecondaryVisible(visible: Boolean) {
        val command = MessageSecondaryVisibleCommand(visible)
        viewCommands.beforeApply(command)

        if (hasNotView()) return
        views.forEach { view -> view.setMessageSecondaryVisible(visible) }

        viewCommands.afterApply(command)
    }

    inner class MessageSecondaryVisibleCommand(
        val visible: Boolean
    ) : ViewCommand<PaymentSuccessView>(
        "messageSecondaryVisible", AddToEndSingleStrategy::class.java
    ) {

        override fun apply(view: PaymentSuccessView) {
            view.setMessageSecondaryVisible(visible)
        }

    }

    override fun setMasterpassLogoVisible(visible: Boolean) {
        val command = MasterpassLogoVisibleCommand(visible)
        viewCommands.beforeApply(command)

        if (hasNotView()) return
        views.forEach { view -> view.setMasterpassLogoVisible(visible) }

        viewCommands.afterApply(command)
    }

    inner class MasterpassLogoVisibleCommand(
        val visible: Boolean
    ) : ViewCommand<PaymentSuccessView>(
        "masterpassLogoVisible", AddToEndSingleStrategy::class.java
    ) {

        override fun apply(view: PaymentSuccessView) {
            view.setMasterpassLogoVisible(visible)
        }

    }

    override fun openPayments() {
        // OneExecution means that after delivery to a view the command is dropped, so a reattached
        // dialog does not reopen payments.
        val command = OpenPaymentsCommand("openPayments", OneExecutionStateStrategy::class.java)
        viewCommands.beforeApply(command)

        if (hasNotView()) return
        views.forEach { view -> view.openPayments() }

        viewCommands.afterApply(command)
    }

    inner class OpenPaymentsCommand(
        tag: String,
        strategy: Class<out StateStrategy>
    ) : ViewCommand<PaymentSuccessView>(
        tag, strategy
    ) {

        override fun apply(view: PaymentSuccessView) {
            view.openPayments()
        }

    }

    /**
     * close is not declared in PaymentSuccessView, so it comes from BaseDialogView. It is queued
     * one-shot like openPayments.
     */
    override fun close() {
        val command = CloseCommand("close", OneExecutionStateStrategy::class.java)
        viewCommands.beforeApply(command)

        if (hasNotView()) return
        views.forEach { view -> view.close() }

        viewCommands.afterApply(command)
    }

    inner class CloseCommand(
        tag: String,
        strategy: Class<out StateStrategy>
    ) : ViewCommand<PaymentSuccessView>(
        tag, strategy
    ) {

        override fun apply(view: PaymentSuccessView) {
            view.close()
        }

    }

}

/*
 * Moxy view state that stands between the presenter and the attached dialog views. Each call is
 * wrapped in a command and handed to the command queue through beforeApply. It is then forwarded
 * to every attached view and passed to afterApply. When no view is attached, the method returns
 * right after beforeApply, so only what the strategy kept is replayed later. The strategies decide
 * what survives: the message keeps its latest value, while navigation and close run once.
 */
package io.zendaro.client.ui.map.lowbalance

import androidx.annotation.StringRes
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategy

class `LowWalletBalanceView$$State` : MvpViewState<LowWalletBalanceView>(), LowWalletBalanceView {

    override fun showMessage(@StringRes messageRes: Int) {
        val messageCommand = MessageCommand(messageRes)
        // Under AddToEndSingle an earlier command with the tag "message" is dropped, so a
        // reattached view sees only the most recent text.
        viewCommands.beforeApply(messageCommand)
        if (hasNotView()) return

        for (view in views) {
            view.showMessage(messageRes)
        }
        viewCommands.afterApply(messageCommand)
    }

    inner class MessageCommand(
        @StringRes val textResId: Int,
    ) : ViewCommand<LowWalletBalanceView>(MESSAGE, AddToEndSingleStrategy::class.java) {

        override fun apply(view: LowWalletBalanceView) {
            view.showMessage(textResId)
        }
    }

    override fun openPayment() {
        // OneExecution removes the command after it runs once, so a recreated view does not reopen
        // payment.
        val oneExecutionCommand = OpenPaymentCommand(OPEN_PAYMENT, OneExecutionStateStrategy::class.java)
        viewCommands.beforeApply(oneExecutionCommand)
        if (hasNotView()) return

        for (view in views) {
            view.openPayment()
        }
        viewCommands.afterApply(oneExecutionCommand)
    }

    inner class OpenPaymentCommand(
        tag: String,
        oneExecutionStateStrategy: Class<out StateStrategy>
    ) : ViewCommand<LowWalletBalanceView>(tag, oneExecutionStateStrategy) {

        override fun apply(view: LowWalletBalanceView) {
            view.openPayment()
        }
    }

    /**
     * close is not declared in LowWalletBalanceView, so it comes from BaseDialogView.
     */
    override fun close() {
        val oneExecutionCommand = CloseCommand(CLOSE, OneExecutionStateStrategy::class.java)
        viewCommands.beforeApply(oneExecutionCommand)
        if (hasNotView()) return

        for (view in views) {
            view.close()
        }
        viewCommands.afterApply(oneExecutionCommand)
    }

    inner class CloseCommand(
        tag: String,
        oneExecutionStateStrategy: Class<out StateStrategy>
    ) : ViewCommand<LowWalletBalanceView>(tag, oneExecutionStateStrategy) {

        override fun apply(view: LowWalletBalanceView) {
            view.close()
        }
    }

    companion object {

        private const val MESSAGE = "message"
        private const val OPEN_PAYMENT = "openPayment"
        private const val CLOSE = "close"
    }
}

/*
 * Moxy view state for the cashback dialog. Each method wraps its arguments in a command and passes
 * it to viewCommands so its strategy can queue it. It then forwards the call to every attached
 * view and finally calls afterApply. With no view attached, the method returns before afterApply,
 * so the command stays queued and runs through apply when a view attaches.
 */
package io.zendaro.client.ui.cashback

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategy

class FirstRideCashbackViewState : MvpViewState<FirstRideCashbackView>(),
    FirstRideCashbackView {

    override fun showMessage(text: String) {
        MessageCommand(text).apply {
            viewCommands.beforeApply(this)

            // Returning here skips afterApply, so the command stays pending until a view appears.
            if (hasNotView()) return
            views.forEach {
                it.showMessage(text)
            }

            viewCommands.afterApply(this)
        }
    }

    inner class MessageCommand(
        val text: String,
    ) : ViewCommand<FirstRideCashbackView>("message", AddToEndSingleStrategy::class.java) {
        override fun apply(view: FirstRideCashbackView) {
            view.showMessage(text)
        }
    }

    override fun showTitle(text: String) {
        TitleCommand(text).apply {
            viewCommands.beforeApply(this)

            if (hasNotView()) return
            views.forEach {
                it.showTitle(text)
            }

            viewCommands.afterApply(this)
        }
    }

    inner class TitleCommand(
        val text: String,
    ) : ViewCommand<FirstRideCashbackView>("title", AddToEndSingleStrategy::class.java) {
        override fun apply(view: FirstRideCashbackView) {
            view.showTitle(text)
        }
    }

    override fun close() {
        CloseCommand("close", OneExecutionStateStrategy::class.java).apply {
            viewCommands.beforeApply(this)

            if (hasNotView()) return
            views.forEach {
                it.close()
            }

            // Under OneExecution, afterApply removes the command so it is not replayed.
            viewCommands.afterApply(this)
        }
    }

    /**
     * Unlike the other commands, this one takes its tag and strategy as arguments; close passes
     * "close" and OneExecutionStateStrategy.
     */
    inner class CloseCommand(
        tag: String,
        strategyClass: Class<out StateStrategy>,
    ) : ViewCommand<FirstRideCashbackView>(tag, strategyClass) {
        override fun apply(view: FirstRideCashbackView) {
            view.close()
        }
    }
}

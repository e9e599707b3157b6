/*
 * Sits between the presenter and any attached PaymentErrorView instances in Moxy. Each view method
 * wraps its call in a ViewCommand, queues it and then forwards the call to every attached view.
 * AddToEndSingleStrategy keeps only the latest command per tag, so a view that reattaches gets the
 * current visibility replayed. OneExecutionStateStrategy commands are delivered once and then
 * dropped, so a web page or a close is not repeated.
 */
package io.zendaro.client.ui.payment.error

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategy

open class `PaymentErrorView$$State` : MvpViewState<PaymentErrorView>(), PaymentErrorView {

    inner class MoreInfoButtonVisibleCommand constructor(
        val isVisible: Boolean
    ) : ViewCommand<PaymentErrorView>("moreInfoButtonVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(v: PaymentErrorView) {
            v.setMoreInfoButtonVisible(isVisible)
        }
    }

    override fun setMoreInfoButtonVisible(isVisible: Boolean) {
        val command = MoreInfoButtonVisibleCommand(isVisible)
        // beforeApply queues the command before the view check, so it is kept and replayed when a
        // view attaches later.
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        views.forEach {
            it.setMoreInfoButtonVisible(isVisible)
        }
        // afterApply lets the strategy drop delivered one-shot commands, and it is skipped on the
        // early return above.
        viewCommands.afterApply(command)
    }

    inner class OpenWebPageCommand constructor(
        val url: String
    ) : ViewCommand<PaymentErrorView>("openWebPage", OneExecutionStateStrategy::class.java) {
        override fun apply(v: PaymentErrorView) {
            v.openWebPage(url)
        }
    }

    override fun openWebPage(url: String) {
        val command = OpenWebPageCommand(url)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        views.forEach {
            it.openWebPage(url)
        }
        viewCommands.afterApply(command)
    }

    inner class CloseCommand constructor(
        tag: String,
        strategyType: Class<out StateStrategy>
    ) : ViewCommand<PaymentErrorView>(tag, strategyType) {
        override fun apply(v: PaymentErrorView) {
            v.close()
        }
    }

    override fun close() {
        // Unlike the other commands, this one gets its tag and strategy from the caller.
        val command = CloseCommand("close", OneExecutionStateStrategy::class.java)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        views.forEach {
            it.close()
        }
        viewCommands.afterApply(command)
    }

    inner class MasterpassLogoVisibleCommand constructor(
        val isVisible: Boolean
    ) : ViewCommand<PaymentErrorView>("masterpassLogoVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(v: PaymentErrorView) {
            v.setMasterpassLogoVisible(isVisible)
        }
    }

    override fun setMasterpassLogoVisible(isVisible: Boolean) {
        val command = MasterpassLogoVisibleCommand(isVisible)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        views.forEach {
            it.setMasterpassLogoVisible(isVisible)
        }
        viewCommands.afterApply(command)
    }
}

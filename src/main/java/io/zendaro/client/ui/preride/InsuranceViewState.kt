/*
 * Sits between a presenter and any attached InsuranceView instances, turning each call into a
 * command object so it can be replayed later. Every method keeps the same order: build the
 * command, pass it to viewCommands.beforeApply so its strategy can queue it, and stop if no view
 * is attached. Otherwise it forwards the call to every attached view and then calls afterApply so
 * the strategy can drop it. The inner command classes hold the argument and reissue the call in
 * apply, which Moxy runs when a view attaches after the call was made.
 */
package io.zendaro.client.ui.preride

import moxy.MvpView
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategy

open class InsuranceViewState : MvpViewState<InsuranceView>(), InsuranceView {

    override fun showTitle(res: Int) {
        val cmd = TitleCommand(res)
        // beforeApply must run before the no-view check, because a call made while the dialog is
        // detached survives only through being queued here.
        viewCommands.beforeApply(cmd)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.showTitle(res)
        }

        viewCommands.afterApply(cmd)
    }

    override fun showDescription(res: Int) {
        val cmd = DescriptionCommand(res)
        viewCommands.beforeApply(cmd)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.showDescription(res)
        }

        viewCommands.afterApply(cmd)
    }

    override fun setDescriptionVisible(visible: Boolean) {
        val cmd = DescriptionVisibleCommand(visible)
        viewCommands.beforeApply(cmd)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.setDescriptionVisible(visible)
        }

        viewCommands.afterApply(cmd)
    }

    override fun setInsuranceIcon(res: Int) {
        val cmd = InsuranceIconCommand(res)
        viewCommands.beforeApply(cmd)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.setInsuranceIcon(res)
        }

        viewCommands.afterApply(cmd)
    }

    /**
     * Under OneExecution, a link requested while no view is attached stays queued and runs once on
     * the next attach. afterApply then removes it, so a later reattach does not open it again.
     */
    override fun openWebLink(url: String) {
        val cmd = OpenWebLinkCommand(url)
        viewCommands.beforeApply(cmd)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.openWebLink(url)
        }

        viewCommands.afterApply(cmd)
    }

    override fun close() {
        // Unlike the other commands, this one gets its tag and strategy passed in. close is
        // declared by BaseDialogView, not by InsuranceView.
        val cmd = CloseCommand("close", OneExecutionStateStrategy::class.java)
        viewCommands.beforeApply(cmd)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.close()
        }

        viewCommands.afterApply(cmd)
    }

    override fun setTopImage(res: Int) {
        val cmd = TopImageCommand(res)
        viewCommands.beforeApply(cmd)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.setTopImage(res)
        }

        viewCommands.afterApply(cmd)
    }

    /**
     * With AddToEndSingleStrategy, queuing a new TitleCommand replaces the earlier one, so a
     * reattached view receives only the latest title.
     */
    inner class TitleCommand(val res: Int) :
        ViewCommand<InsuranceView>("title", AddToEndSingleStrategy::class.java) {

        override fun apply(view: InsuranceView) {
            view.showTitle(res)
        }
    }

    inner class DescriptionCommand(val res: Int) :
        ViewCommand<InsuranceView>("description", AddToEndSingleStrategy::class.java) {

        override fun apply(view: InsuranceView) {
            view.showDescription(res)
        }
    }

    inner class DescriptionVisibleCommand(val visible: Boolean) :
        ViewCommand<InsuranceView>("descriptionVisible", AddToEndSingleStrategy::class.java) {

        override fun apply(view: InsuranceView) {
            view.setDescriptionVisible(visible)
        }
    }

    inner class InsuranceIconCommand(val res: Int) :
        ViewCommand<InsuranceView>("insuranceIcon", AddToEndSingleStrategy::class.java) {

        override fun apply(view: InsuranceView) {
            view.setInsuranceIcon(res)
        }
    }

    inner class OpenWebLinkCommand(val url: String) :
        ViewCommand<InsuranceView>("openWebLink", OneExecutionStateStrategy::class.java) {

        override fun apply(view: InsuranceView) {
            view.openWebLink(url)
        }
    }

    /**
     * The strategy comes from the caller, and the only caller shown passes
     * OneExecutionStateStrategy.
     */
    inner class CloseCommand(tag: String, type: Class<out StateStrategy>) :
        ViewCommand<InsuranceView>(tag, type) {

        override fun apply(view: InsuranceView) {
            view.close()
        }
    }

    inner class TopImageCommand(val res: Int) :
        ViewCommand<InsuranceView>("topImage", AddToEndSingleStrategy::class.java) {

        override fun apply(view: InsuranceView) {
            view.setTopImage(res)
        }
    }
}

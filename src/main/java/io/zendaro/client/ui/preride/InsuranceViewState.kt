package io.zendaro.client.ui.preride

import moxy.MvpView
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategy

/**
 * Each call is recorded as a command so that a view attached later gets the retained state
 * replayed. Attached views are also called directly.
 */
open class InsuranceViewState : MvpViewState<InsuranceView>(), InsuranceView {

    override fun showMessage1(res: Int) {
        val cmd = Message1Command(res)
        // beforeApply runs before the view check, so the command is queued even while no view is
        // attached. AddToEndSingle keeps only the newest command of its kind.
        viewCommands.beforeApply(cmd)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.showMessage1(res)
        }

        // afterApply lets the strategy drop commands that must not be replayed, such as the
        // OneExecution ones.
        viewCommands.afterApply(cmd)
    }

    override fun showMessage2(res: Int) {
        val cmd = Message2Command(res)
        viewCommands.beforeApply(cmd)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.showMessage2(res)
        }

        viewCommands.afterApply(cmd)
    }

    override fun setMessage2Visible(visible: Boolean) {
        val cmd = Message2VisibleCommand(visible)
        viewCommands.beforeApply(cmd)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.setMessage2Visible(visible)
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
        // Unlike the other commands, the tag and strategy are passed in here. OneExecution keeps
        // close from running again after the view reattaches.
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
     * The tag passed to ViewCommand identifies the command in the queue. Each command here uses a
     * distinct tag.
     */
    inner class Message1Command(val res: Int) :
        ViewCommand<InsuranceView>("message1", AddToEndSingleStrategy::class.java) {

        override fun apply(view: InsuranceView) {
            view.showMessage1(res)
        }
    }

    inner class Message2Command(val res: Int) :
        ViewCommand<InsuranceView>("message2", AddToEndSingleStrategy::class.java) {

        override fun apply(view: InsuranceView) {
            view.showMessage2(res)
        }
    }

    inner class Message2VisibleCommand(val visible: Boolean) :
        ViewCommand<InsuranceView>("message2Visible", AddToEndSingleStrategy::class.java) {

        override fun apply(view: InsuranceView) {
            view.setMessage2Visible(visible)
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

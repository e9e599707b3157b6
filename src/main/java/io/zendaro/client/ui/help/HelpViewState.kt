/*
 * Moxy view state for HelpView that records each call as a ViewCommand. Every method wraps its
 * arguments in a command and lets the command's strategy update the queue through beforeApply. It
 * then forwards the call to each attached view and calls afterApply. With no view attached, it
 * stops after beforeApply, so the queued command waits for the next view that attaches.
 */
package io.zendaro.client.ui.help

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategy

class HelpViewState : MvpViewState<HelpView>(), HelpView {
    override fun setProgressVisible(isVisible: Boolean) {
        val command = ProgressVisibleCommand(isVisible)
        // For AddToEndSingleStrategy this drops any queued command of the same kind and appends
        // this one, so a view that attaches later sees only the latest visibility.
        viewCommands.beforeApply(command)
        if (!hasNotView()) {
            val views = views
            for (v in views) {
                v.setProgressVisible(isVisible)
            }
            viewCommands.afterApply(command)
        }
    }

    override fun setRequestCallVisible(isVisible: Boolean) {
        val command = RequestCallVisibleCommand(isVisible)
        viewCommands.beforeApply(command)
        // Same flow as setProgressVisible, written with an early return; the behavior is
        // identical.
        if (hasNotView()) return
        val views = views
        for (v in views) {
            v.setRequestCallVisible(isVisible)
        }
        viewCommands.afterApply(command)
    }

    override fun openLink(link: String) {
        val command = OpenLinkCommand(link)
        // OneExecutionStateStrategy appends the command here and removes it in afterApply, so an
        // openLink sent while no view is attached runs once on the next attach.
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        val views = views
        for (v in views) {
            v.openLink(link)
        }
        viewCommands.afterApply(command)
    }

    override fun openChat() {
        // Unlike the other commands, the tag and strategy are passed in here rather than fixed in
        // the command class.
        val command = OpenChatCommand("openChat", OneExecutionStateStrategy::class.java)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        val views = views
        for (v in views) {
            v.openChat()
        }
        viewCommands.afterApply(command)
    }

    override fun showError(message: String) {
        val command = ShowErrorCommand(message)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        val views = views
        for (v in views) {
            v.showError(message)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Each command holds the call's arguments and calls the matching HelpView method again when
     * the queue replays it to a view.
     */
    inner class ProgressVisibleCommand constructor(val isVisible: Boolean) :
        ViewCommand<HelpView>("progressVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: HelpView) {
            mvpView.setProgressVisible(isVisible)
        }
    }

    inner class RequestCallVisibleCommand constructor(val isVisible: Boolean) :
        ViewCommand<HelpView>("requestCallVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: HelpView) {
            mvpView.setRequestCallVisible(isVisible)
        }
    }

    inner class OpenLinkCommand constructor(val url: String) :
        ViewCommand<HelpView>("openLink", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: HelpView) {
            mvpView.openLink(url)
        }
    }

    inner class OpenChatCommand constructor(tag: String, strategy: Class<out StateStrategy>) :
        ViewCommand<HelpView>(tag, strategy) {
        override fun apply(mvpView: HelpView) {
            mvpView.openChat()
        }
    }

    inner class ShowErrorCommand constructor(val message: String) :
        ViewCommand<HelpView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: HelpView) {
            mvpView.showError(message)
        }
    }

}

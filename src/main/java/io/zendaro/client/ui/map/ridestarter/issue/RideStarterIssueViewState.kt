/*
 * Buffers every RideStarterIssueView call from the presenter and forwards it to the attached
 * views, so commands survive while no view is attached. Each method wraps its arguments in a
 * ViewCommand and registers it with viewCommands. It returns early if no view is attached;
 * otherwise it calls each view directly and then lets the command's strategy settle the queue.
 * Display setters use AddToEndSingleStrategy and stay queued for replay. Errors, navigation and
 * close use OneExecutionStateStrategy and are dropped after one delivery.
 */
package io.zendaro.client.ui.map.ridestarter.issue

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategy

class RideStarterIssueViewState : 
    MvpViewState<RideStarterIssueView>(), 
    RideStarterIssueView {
    /**
     * The command holds the resource id so that apply can replay setTitle on a view attached
     * later.
     */
    inner class TitleCommand(
        val titleRes: Int
    ) : ViewCommand<RideStarterIssueView>("title", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: RideStarterIssueView) {
            mvpView.setTitle(titleRes)
        }
    }

    override fun setTitle(titleRes: Int) {
        val command = TitleCommand(titleRes)
        // beforeApply runs before the no-view check so the command is queued even when nothing is
        // attached. With AddToEndSingle an older title command is replaced: setTitle(A) then
        // setTitle(B) while detached leaves only B to replay.
        viewCommands.beforeApply(command)

        // With no view, the queued command waits and is applied when a view attaches.
        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setTitle(titleRes)
        }

        // afterApply lets the strategy decide what stays queued after direct delivery. For
        // AddToEndSingle the title remains queued for later reattachments.
        viewCommands.afterApply(command)
    }

    
    inner class MessageCommand(
        val messageRes: Int
    ) : ViewCommand<RideStarterIssueView>("message", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: RideStarterIssueView) {
            mvpView.setMessage(messageRes)
        }
    }

    override fun setMessage(messageRes: Int) {
        val command = MessageCommand(messageRes)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setMessage(messageRes)
        }

        viewCommands.afterApply(command)
    }

    
    inner class TopImageCommand(
        val imageRes: Int
    ) : ViewCommand<RideStarterIssueView>("topImage", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: RideStarterIssueView) {
            mvpView.setTopImage(imageRes)
        }
    }

    override fun setTopImage(imageRes: Int) {
        val command = TopImageCommand(imageRes)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setTopImage(imageRes)
        }

        viewCommands.afterApply(command)
    }

    
    inner class ProceedButtonTextCommand(
        val textRes: Int
    ) : ViewCommand<RideStarterIssueView>("proceedButtonText", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: RideStarterIssueView) {
            mvpView.setProceedButtonText(textRes)
        }
    }

    override fun setProceedButtonText(textRes: Int) {
        val command = ProceedButtonTextCommand(textRes)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setProceedButtonText(textRes)
        }

        viewCommands.afterApply(command)
    }

    inner class ProceedButtonProgressCommand(
        val inProgress: Boolean
    ) : ViewCommand<RideStarterIssueView>("proceedButtonProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: RideStarterIssueView) {
            mvpView.setProceedButtonProgress(inProgress)
        }
    }

    /**
     * The progress flag is replayed too, so a recreated dialog shows the last flag that was set.
     */
    override fun setProceedButtonProgress(inProgress: Boolean) {
        val command = ProceedButtonProgressCommand(inProgress)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setProceedButtonProgress(inProgress)
        }

        viewCommands.afterApply(command)
    }

    
    /**
     * OneExecutionStateStrategy delivers the error once. If it is called while detached, it waits
     * in the queue, runs on the next attach and is then removed.
     */
    inner class ShowErrorCommand(
        val message: String
    ) : ViewCommand<RideStarterIssueView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: RideStarterIssueView) {
            mvpView.showError(message)
        }
    }

    override fun showError(message: String) {
        val command = ShowErrorCommand(message)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showError(message)
        }

        // Here afterApply removes the error command, so a later reattach does not show it again.
        viewCommands.afterApply(command)
    }
    
    /**
     * Unlike the argument-carrying commands, the tag and strategy are passed in by the caller.
     * Here they are always the openLocationSettings tag and OneExecutionStateStrategy.
     */
    inner class OpenLocationSettingsCommand(
        tag: String,
        strategyType: Class<out StateStrategy>
    ) : ViewCommand<RideStarterIssueView>(tag, strategyType) {
        override fun apply(mvpView: RideStarterIssueView) {
            mvpView.openLocationSettings()
        }
    }

    override fun openLocationSettings() {
        val command = OpenLocationSettingsCommand("openLocationSettings", OneExecutionStateStrategy::class.java)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.openLocationSettings()
        }

        viewCommands.afterApply(command)
    }

    
    inner class OpenAppSettingsCommand(
        tag: String,
        strategyType: Class<out StateStrategy>
    ) : ViewCommand<RideStarterIssueView>(tag, strategyType) {
        override fun apply(mvpView: RideStarterIssueView) {
            mvpView.openAppSettings()
        }
    }

    override fun openAppSettings() {
        val command = OpenAppSettingsCommand("openAppSettings", OneExecutionStateStrategy::class.java)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.openAppSettings()
        }

        viewCommands.afterApply(command)
    }

    inner class OpenEnterCardCvvCommand(
        tag: String,
        strategyType: Class<out StateStrategy>
    ) : ViewCommand<RideStarterIssueView>(tag, strategyType) {
        override fun apply(mvpView: RideStarterIssueView) {
            mvpView.openEnterCardCvv()
        }
    }

    /**
     * Opening CVV entry is one-shot, so a recreated dialog does not reopen it.
     */
    override fun openEnterCardCvv() {
        val command = OpenEnterCardCvvCommand("openEnterCardCvv", OneExecutionStateStrategy::class.java)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.openEnterCardCvv()
        }

        viewCommands.afterApply(command)
    }

    inner class CloseCommand(
        tag: String,
        strategyType: Class<out StateStrategy>
    ) : ViewCommand<RideStarterIssueView>(tag, strategyType) {
        override fun apply(mvpView: RideStarterIssueView) {
            mvpView.close()
        }
    }

    /**
     * close comes through BaseDialogView and is buffered like the other methods, as a one-shot
     * command.
     */
    override fun close() {
        val command = CloseCommand("close", OneExecutionStateStrategy::class.java)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.close()
        }

        viewCommands.afterApply(command)
    }
}

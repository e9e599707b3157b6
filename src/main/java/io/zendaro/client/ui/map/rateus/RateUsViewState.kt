/*
 * Sits between the presenter and the attached RateUsView instances in Moxy. Each view method
 * builds a command tagged with its method name and the one-execution strategy, then queues it. It
 * then forwards the call to every attached view and marks the command applied, which drops it from
 * the queue. With no view attached, the method returns while the command is still queued, so Moxy
 * applies it once a view attaches. The inner command classes each call one view method when the
 * queue applies them.
 */
package io.zendaro.client.ui.map.rateus

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

class `RateUsView$$State` : MvpViewState<RateUsView>(), RateUsView {
  override fun showCommentDialog() {
        val command = ShowCommentDialogCommand("showCommentDialog", OneExecutionStateStrategy::class.java)

        // beforeApply queues the command under its strategy before any view sees it.
        this.viewCommands.beforeApply(command)
        // With no view attached, return with the command still queued, so it runs once a view
        // attaches.
        if (this.hasNotView()) {
            return
        }

        for (view in views) {
            view.showCommentDialog()
        }

        // afterApply lets the one-execution strategy drop the command, so a later attach does not
        // repeat it.
        this.viewCommands.afterApply(command)
    }

  /**
   * close comes to RateUsView from its base view interface and is queued the same way as the other
   * commands.
   */
  override fun close() {
        val command = CloseCommand("close", OneExecutionStateStrategy::class.java)

        this.viewCommands.beforeApply(command)
        if (this.hasNotView()) {
            return
        }

        for (view in views) {
            view.close()
        }

        this.viewCommands.afterApply(command)
    }

  override fun showThanksDialog() {
        val command = ShowThanksDialogCommand("showThanksDialog", OneExecutionStateStrategy::class.java)

        this.viewCommands.beforeApply(command)
        if (this.hasNotView()) {
            return
        }

        for (view in views) {
            view.showThanksDialog()
        }

        this.viewCommands.afterApply(command)
    }

  override fun showErrorComplete() {
        val command = ShowErrorCompleteCommand("showErrorComplete", OneExecutionStateStrategy::class.java)

        this.viewCommands.beforeApply(command)
        if (this.hasNotView()) {
            return
        }

        for (view in views) {
            view.showErrorComplete()
        }

        this.viewCommands.afterApply(command)
    }

    /**
     * Calls showCommentDialog on a view when the queue applies this command, such as on attach.
     */
    inner class ShowCommentDialogCommand : ViewCommand<RateUsView> {
        constructor(tag: String, strategy: Class<out moxy.viewstate.strategy.StateStrategy>) : super(tag, strategy) {}

        override fun apply(mvpView: RateUsView) {
            mvpView.showCommentDialog()
        }
    }

    /**
     * Calls close on a view when the queue applies this command.
     */
    inner class CloseCommand : ViewCommand<RateUsView> {
        constructor(tag: String, strategy: Class<out moxy.viewstate.strategy.StateStrategy>) : super(tag, strategy) {}

        override fun apply(mvpView: RateUsView) {
            mvpView.close()
        }
    }

    /**
     * Calls showThanksDialog on a view when the queue applies this command.
     */
    inner class ShowThanksDialogCommand : ViewCommand<RateUsView> {
        constructor(tag: String, strategy: Class<out moxy.viewstate.strategy.StateStrategy>) : super(tag, strategy) {}

        override fun apply(mvpView: RateUsView) {
            mvpView.showThanksDialog()
        }
    }

    /**
     * Calls showErrorComplete on a view when the queue applies this command.
     */
    inner class ShowErrorCompleteCommand : ViewCommand<RateUsView> {
        constructor(tag: String, strategy: Class<out moxy.viewstate.strategy.StateStrategy>) : super(tag, strategy) {}

        override fun apply(mvpView: RateUsView) {
            mvpView.showErrorComplete()
        }
    }

}

/*
 * Sits between the presenter and its views. Each call becomes a command that is recorded under its
 * strategy and then applied to every attached view.
 */
package io.zendaro.client.ui.invite

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

class InviteViewState : MvpViewState<InviteView>(), InviteView {

  override fun setShareButtonText(text: String) {
    val command = ShareButtonTextCommand(text)
    // The command is recorded before the view check, so with no view attached it still stays
    // queued and replays when a view attaches.
    viewCommands.beforeApply(command)
    if (hasNotView()) {
      return
    }
    for (view in views) {
      view.setShareButtonText(text)
    }
    viewCommands.afterApply(command)
  }

  override fun share(text: String) {
    val command = ShareCommand(text)
    viewCommands.beforeApply(command)
    if (hasNotView()) {
      return
    }
    for (view in views) {
      view.share(text)
    }
    viewCommands.afterApply(command)
  }

  inner class ShareButtonTextCommand(
    val text: String,
  ) : ViewCommand<InviteView>("shareButtonText", AddToEndSingleStrategy::class.java) {

    override fun apply(view: InviteView) {
      view.setShareButtonText(text)
    }
  }

  /**
   * OneExecutionStateStrategy replays this command at most once, so a view that comes back does
   * not reopen the chooser.
   */
  inner class ShareCommand(
    val text: String,
  ) : ViewCommand<InviteView>("share", OneExecutionStateStrategy::class.java) {

    override fun apply(view: InviteView) {
      view.share(text)
    }
  }
}

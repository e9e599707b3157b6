/*
 * Implements the dialog view as a Moxy view state that records each call as a command and forwards
 * it to attached views. Every method follows one sequence: beforeApply lets the command's strategy
 * place it in the queue, an early return leaves it there when no view is attached, and otherwise
 * each view runs it and afterApply lets the strategy drop or keep it. AddToEndSingle commands keep
 * only the newest per tag, so a re-attached view gets the last title, button text, progress and
 * cancelable flag, while one-time commands reach a view once.
 */
package io.zendaro.client.ui.promo.buy

import io.zendaro.client.data.network.dto.Promo
import moxy.MvpView
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategy

open class BuyPromoConfirmViewState : MvpViewState<BuyPromoConfirmView>(), BuyPromoConfirmView {

    override fun setTitle(title: String) {
        TitleCommand(title).run {
            viewCommands.beforeApply(this)
            // Returning before afterApply keeps the command queued, so it is applied when a view
            // attaches.
            if (hasNotView()) return
            // views may hold several attached views; each gets the same call.
            views.forEach { it.setTitle(title) }
            viewCommands.afterApply(this)
        }
    }

    override fun setBuyButton(buttonText: String) {
        BuyButtonCommand(buttonText).run {
            viewCommands.beforeApply(this)
            if (hasNotView()) return
            views.forEach { it.setBuyButton(buttonText) }
            viewCommands.afterApply(this)
        }
    }

    override fun setCancelable(cancelable: Boolean) {
        CancelableCommand(cancelable).run {
            viewCommands.beforeApply(this)
            if (hasNotView()) return
            views.forEach { it.setCancelable(cancelable) }
            viewCommands.afterApply(this)
        }
    }

    override fun openEnterCardCvv() {
        OpenEnterCardCvvCommand("openEnterCardCvv", OneExecutionStateStrategy::class.java).run {
            viewCommands.beforeApply(this)
            // With no view attached, the one-time command waits in the queue, so the CVV prompt
            // still opens on attach and is not repeated afterwards.
            if (hasNotView()) return
            views.forEach { it.openEnterCardCvv() }
            viewCommands.afterApply(this)
        }
    }

    override fun setProgressVisible(visible: Boolean) {
        ProgressVisibleCommand(visible).run {
            viewCommands.beforeApply(this)
            if (hasNotView()) return
            views.forEach { it.setProgressVisible(visible) }
            viewCommands.afterApply(this)
        }
    }

    override fun showError(message: String) {
        ShowErrorCommand(message).run {
            viewCommands.beforeApply(this)
            if (hasNotView()) return
            views.forEach { it.showError(message) }
            viewCommands.afterApply(this)
        }
    }

    override fun openSuccess(data: Promo) {
        OpenSuccessCommand(data).run {
            viewCommands.beforeApply(this)
            if (hasNotView()) return
            views.forEach { it.openSuccess(data) }
            viewCommands.afterApply(this)
        }
    }

    override fun close() {
        // close is declared by BaseDialogView; tag and strategy are passed in here rather than
        // fixed inside the command.
        CloseCommand("close", OneExecutionStateStrategy::class.java).run {
            viewCommands.beforeApply(this)
            if (hasNotView()) return
            views.forEach { it.close() }
            viewCommands.afterApply(this)
        }
    }

    /**
     * AddToEndSingleStrategy matches on the tag "title", so a newer title replaces the older one
     * in the queue.
     */
    inner class TitleCommand(val title: String) :
        ViewCommand<BuyPromoConfirmView>("title", AddToEndSingleStrategy::class.java) {
        override fun apply(view: BuyPromoConfirmView) {
            view.setTitle(title)
        }
    }

    inner class BuyButtonCommand(val buttonText: String) :
        ViewCommand<BuyPromoConfirmView>("buyButton", AddToEndSingleStrategy::class.java) {
        override fun apply(view: BuyPromoConfirmView) {
            view.setBuyButton(buttonText)
        }
    }

    inner class CancelableCommand(val cancelable: Boolean) :
        ViewCommand<BuyPromoConfirmView>("cancelable", AddToEndSingleStrategy::class.java) {
        override fun apply(view: BuyPromoConfirmView) {
            view.setCancelable(cancelable)
        }
    }

    /**
     * Kept under the tag "progressVisible", so only the latest visibility is replayed, as with the
     * cancelable flag.
     */
    inner class ProgressVisibleCommand(val progressVisible: Boolean) :
        ViewCommand<BuyPromoConfirmView>("progressVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(view: BuyPromoConfirmView) {
            view.setProgressVisible(progressVisible)
        }
    }

    /**
     * One-time: a shown error is not replayed when a view attaches again.
     */
    inner class ShowErrorCommand(val message: String) :
        ViewCommand<BuyPromoConfirmView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BuyPromoConfirmView) {
            view.showError(message)
        }
    }

    /**
     * Carries the purchased Promo to the view once; it is not kept for later views.
     */
    inner class OpenSuccessCommand(val promo: Promo) :
        ViewCommand<BuyPromoConfirmView>("openSuccess", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BuyPromoConfirmView) {
            view.openSuccess(promo)
        }
    }

    /**
     * Tag and strategy come from the caller; openEnterCardCvv passes "openEnterCardCvv" with
     * OneExecutionStateStrategy.
     */
    inner class OpenEnterCardCvvCommand(tag: String, type: Class<out StateStrategy>) :
        ViewCommand<BuyPromoConfirmView>(tag, type) {
        override fun apply(view: BuyPromoConfirmView) {
            view.openEnterCardCvv()
        }
    }

    /**
     * Built by close with the tag "close" and OneExecutionStateStrategy, so closing is never
     * replayed.
     */
    inner class CloseCommand(tag: String, type: Class<out StateStrategy>) :
        ViewCommand<BuyPromoConfirmView>(tag, type) {
        override fun apply(view: BuyPromoConfirmView) {
            view.close()
        }
    }
}

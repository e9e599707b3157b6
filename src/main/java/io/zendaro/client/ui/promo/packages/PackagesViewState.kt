/*
 * Records each call the presenter makes on PackagesView as a command and forwards it to every
 * attached view, so a view that attaches later can be brought up to date. Each override follows
 * the same order: build a command, pass it to viewCommands.beforeApply so it joins the queue under
 * its strategy, stop if no view is attached, otherwise call each view and then afterApply. Display
 * values such as titles, prices, expiry fields, progress and state use AddToEndSingleStrategy, so
 * only the latest of each kind is kept for replay. Errors, buy confirmation and add-card
 * navigation use OneExecutionStateStrategy, so they are meant to run once. The inner command
 * classes keep the call's argument and replay it through apply.
 */
package io.zendaro.client.ui.promo.packages

import io.zendaro.client.data.network.dto.PromoTemplate
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategy

class `PackagesView$$State` : MvpViewState<PackagesView>(), PackagesView {

    override fun activePackExpireTime(time: String) {
        val command = ActivePackExpireTimeCommand(time)
        // beforeApply has to come before the hasNotView check; otherwise a call made while no view
        // is attached would never be queued and would be lost.
        viewCommands.beforeApply(command)
        // With no view attached, afterApply is skipped too, and the command waits in the queue as
        // beforeApply left it.
        if (hasNotView()) return
        for (view in views) {
            view.activePackExpireTime(time)
        }
        // afterApply lets the command's strategy act on the queue once every view has run the
        // call.
        viewCommands.afterApply(command)
    }

    override fun templateList(templates: List<PackageTemplateList.PackTemplateItem>) {
        val command = TemplateListCommand(templates)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.templateList(templates)
        }
        viewCommands.afterApply(command)
    }

    override fun templateIndicatorVisible(visible: Boolean) {
        val command = TemplateIndicatorVisibleCommand(visible)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.templateIndicatorVisible(visible)
        }
        viewCommands.afterApply(command)
    }

    override fun openBuyConfirmation(template: PromoTemplate) {
        // The one-execution strategy means a reattached view should not open the confirmation a
        // second time.
        val command = OpenBuyConfirmationCommand(template)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.openBuyConfirmation(template)
        }
        viewCommands.afterApply(command)
    }

    override fun activePackExpireDate(date: String) {
        val command = ActivePackExpireDateCommand(date)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.activePackExpireDate(date)
        }
        viewCommands.afterApply(command)
    }

    override fun showError(error: String) {
        // An error is shown once rather than replayed with the other display commands.
        val command = ShowErrorCommand(error)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showError(error)
        }
        viewCommands.afterApply(command)
    }

    override fun progressVisible(visible: Boolean) {
        // For example, progressVisible(true) followed by progressVisible(false) leaves only the
        // false command queued, so a reattached view does not show a stale spinner.
        val command = ProgressVisibleCommand(visible)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.progressVisible(visible)
        }
        viewCommands.afterApply(command)
    }

    override fun state(state: PackagesView.State) {
        val command = StateCommand(state)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.state(state)
        }
        viewCommands.afterApply(command)
    }

    override fun openAddCard() {
        // This command takes its tag and strategy at the call site, so "openAddCard" and the
        // one-execution strategy are fixed here rather than in the class.
        val command = OpenAddCardCommand("openAddCard", OneExecutionStateStrategy::class.java)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.openAddCard()
        }
        viewCommands.afterApply(command)
    }

    // The title is forwarded as given and stored on the command for replay.
    override fun title(title: String?) {
        // The title may be null, and null is kept and replayed as given.
        val command = TitleCommand("title", AddToEndSingleStrategy::class.java)
        // The title is set before beforeApply, so the queued command already carries it if no view
        // is attached yet.
        command.title = title
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.title(title)
        }
        viewCommands.afterApply(command)
    }

    override fun activePackMinutesLeft(minutesLeft: String) {
        val command = ActivePackMinutesLeftCommand(minutesLeft)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.activePackMinutesLeft(minutesLeft)
        }
        viewCommands.afterApply(command)
    }

    override fun activePackTitle(title: String) {
        val command = ActivePackTitleCommand(title)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.activePackTitle(title)
        }
        viewCommands.afterApply(command)
    }

    override fun templatePrice(price: String) {
        val command = TemplatePriceCommand(price)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.templatePrice(price)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Replays pass the stored title, matching the direct call above.
     */
    inner class TitleCommand(tag: String, strategy: Class<out StateStrategy>) :
        ViewCommand<PackagesView>(tag, strategy) {
        /**
         * Stays null until title() sets it, so a TitleCommand built without that assignment
         * replays a null title.
         */
        var title: String? = null

        override fun apply(view: PackagesView) {
            view.title(title)
        }
    }

    /**
     * Only the latest state is kept, so a reattached view gets just the most recent
     * PackagesView.State.
     */
    inner class StateCommand(val state: PackagesView.State) : ViewCommand<PackagesView>(
        "state",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: PackagesView) {
            view.state(state)
        }
    }

    inner class ProgressVisibleCommand(val visible: Boolean) : ViewCommand<PackagesView>(
        "progressVisible",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: PackagesView) {
            view.progressVisible(visible)
        }
    }

    /**
     * The list reference is stored as passed, so a replay hands views the same list object.
     */
    inner class TemplateListCommand(val templates: List<PackageTemplateList.PackTemplateItem>) :
        ViewCommand<PackagesView>("templateList", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PackagesView) {
            view.templateList(templates)
        }
    }

    /**
     * The indicator flag follows the same keep-latest rule as progress visibility.
     */
    inner class TemplateIndicatorVisibleCommand(val visible: Boolean) :
        ViewCommand<PackagesView>("templateIndicatorVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PackagesView) {
            view.templateIndicatorVisible(visible)
        }
    }

    inner class TemplatePriceCommand(val price: String) :
        ViewCommand<PackagesView>("templatePrice", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PackagesView) {
            view.templatePrice(price)
        }
    }

    inner class ActivePackTitleCommand(val title: String) :
        ViewCommand<PackagesView>("activePackTitle", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PackagesView) {
            view.activePackTitle(title)
        }
    }

    /**
     * Expiry date, expiry time and minutes left are each queued as a separate kind, so every field
     * keeps its own latest value for replay.
     */
    inner class ActivePackExpireDateCommand(val date: String) :
        ViewCommand<PackagesView>("activePackExpireDate", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PackagesView) {
            view.activePackExpireDate(date)
        }
    }

    inner class ActivePackExpireTimeCommand(val time: String) :
        ViewCommand<PackagesView>("activePackExpireTime", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PackagesView) {
            view.activePackExpireTime(time)
        }
    }

    inner class ActivePackMinutesLeftCommand(val minutesLeft: String) :
        ViewCommand<PackagesView>("activePackMinutesLeft", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PackagesView) {
            view.activePackMinutesLeft(minutesLeft)
        }
    }

    inner class ShowErrorCommand(val error: String) :
        ViewCommand<PackagesView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PackagesView) {
            view.showError(error)
        }
    }

    /**
     * The PromoTemplate is held by the command until the strategy removes it from the queue.
     */
    inner class OpenBuyConfirmationCommand(val template: PromoTemplate) :
        ViewCommand<PackagesView>("openBuyConfirmation", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PackagesView) {
            view.openBuyConfirmation(template)
        }
    }

    /**
     * Like TitleCommand, this class leaves the tag and strategy to whoever creates it.
     */
    inner class OpenAddCardCommand(tag: String, strategy: Class<out StateStrategy>) :
        ViewCommand<PackagesView>(tag, strategy) {
        override fun apply(view: PackagesView) {
            view.openAddCard()
        }
    }

}

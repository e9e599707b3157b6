/*
 * Sits between the ride summary presenter and any attached RideSummaryView, so screen state
 * survives views being detached and recreated. Each interface method wraps its arguments in a
 * command and passes it to viewCommands.beforeApply, so the command's strategy can update the
 * stored queue. It then returns early if no view is attached; otherwise it calls the same method
 * on every attached view and finally calls afterApply. When a view attaches later, MvpViewState
 * replays the queued commands through each command's apply, which calls the matching view method
 * with the stored arguments.
 */
package io.zendaro.client.ui.map.ridesummary

import io.zendaro.client.data.network.dto.Scooter
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategy

/**
 * The class is open but its overrides are final, so subclasses may add members but cannot change
 * how a command is recorded or forwarded.
 */
open class RideSummaryViewState : MvpViewState<RideSummaryView>(), RideSummaryView {

    /**
     * Order matters here. beforeApply runs before the attachment check, so a call made while no
     * view is attached is still queued and shown once a view attaches. afterApply is skipped in
     * that case because nothing has been delivered yet.
     */
    final override fun showImage(resId: Int) {
        val currentState: ImageCommand = ImageCommand(resId)
        viewCommands.beforeApply(currentState)

        if (hasNotView()) return

        // views can hold more than one attached view, and each one gets the call with the same
        // resId.
        for (viewCommand: RideSummaryView in views) viewCommand.showImage(resId)

        viewCommands.afterApply(currentState)
    }

    /**
     * Uses the same sequence as showImage: record, check for a view, forward, then afterApply.
     * Every method below follows this pattern and differs only in its command class and arguments.
     */
    final override fun showTitle(resId: Int) {
        val currentState: TitleCommand = TitleCommand(resId)
        viewCommands.beforeApply(currentState)

        if (hasNotView()) return

        for (viewCommand: RideSummaryView in views) viewCommand.showTitle(resId)

        viewCommands.afterApply(currentState)
    }

    final override fun showMessage(resId: Int) {
        val currentState: MessageCommand = MessageCommand(resId)
        viewCommands.beforeApply(currentState)

        if (hasNotView()) return

        for (viewCommand: RideSummaryView in views) viewCommand.showMessage(resId)

        viewCommands.afterApply(currentState)
    }

    final override fun showFooterMessage(resId: Int) {
        val currentState: FooterMessageCommand = FooterMessageCommand(resId)
        viewCommands.beforeApply(currentState)

        if (hasNotView()) return

        for (viewCommand: RideSummaryView in views) viewCommand.showFooterMessage(resId)

        viewCommands.afterApply(currentState)
    }

    final override fun showProceedButton(resId: Int) {
        val currentState: ProceedButtonCommand = ProceedButtonCommand(resId)
        viewCommands.beforeApply(currentState)

        if (hasNotView()) return

        for (viewCommand: RideSummaryView in views) viewCommand.showProceedButton(resId)

        viewCommands.afterApply(currentState)
    }

    final override fun setIssueMessageVisible(visible: Boolean) {
        val currentState: IssueMessageVisibleCommand = IssueMessageVisibleCommand(visible)
        viewCommands.beforeApply(currentState)

        if (hasNotView()) return

        for (viewCommand: RideSummaryView in views) viewCommand.setIssueMessageVisible(visible)

        viewCommands.afterApply(currentState)
    }

    /**
     * Visibility and content of the cashback go through separate commands. The queue holds the
     * latest of each, so a replay restores both the flag and the text.
     */
    final override fun setCashbackVisible(visible: Boolean) {
        val currentState: CashbackVisibleCommand = CashbackVisibleCommand(visible)
        viewCommands.beforeApply(currentState)

        if (hasNotView()) return

        for (viewCommand: RideSummaryView in views) viewCommand.setCashbackVisible(visible)

        viewCommands.afterApply(currentState)
    }

    final override fun setFooterMessageVisible(visible: Boolean) {
        val currentState: FooterMessageVisibleCommand = FooterMessageVisibleCommand(visible)
        viewCommands.beforeApply(currentState)

        if (hasNotView()) return

        for (viewCommand: RideSummaryView in views) viewCommand.setFooterMessageVisible(visible)

        viewCommands.afterApply(currentState)
    }

    final override fun setInviteFooterVisible(visible: Boolean) {
        val currentState: InviteFooterVisibleCommand = InviteFooterVisibleCommand(visible)
        viewCommands.beforeApply(currentState)

        if (hasNotView()) return

        for (viewCommand: RideSummaryView in views) viewCommand.setInviteFooterVisible(visible)

        viewCommands.afterApply(currentState)
    }

    final override fun showRideListHeader(resId: Int) {
        val currentState: RideListHeaderCommand = RideListHeaderCommand(resId)
        viewCommands.beforeApply(currentState)

        if (hasNotView()) return

        for (viewCommand: RideSummaryView in views) viewCommand.showRideListHeader(resId)

        viewCommands.afterApply(currentState)
    }

    /**
     * RideListCommand stores this list reference without copying it, so a replay hands the new
     * view the same list object.
     */
    final override fun showRideList(rides: List<RideSummaryPresenter.RideListItem>) {
        val currentState: RideListCommand = RideListCommand(rides)
        viewCommands.beforeApply(currentState)

        if (hasNotView()) return

        for (viewCommand: RideSummaryView in views) viewCommand.showRideList(rides)

        viewCommands.afterApply(currentState)
    }

    /**
     * The total arrives already formatted as a String; this class only stores and forwards it.
     */
    final override fun showTotal(total: String) {
        val currentState: TotalCommand = TotalCommand(total)
        viewCommands.beforeApply(currentState)

        if (hasNotView()) return

        for (viewCommand: RideSummaryView in views) viewCommand.showTotal(total)

        viewCommands.afterApply(currentState)
    }

    final override fun showCashback(cashback: String) {
        val currentState: CashbackCommand = CashbackCommand(cashback)
        viewCommands.beforeApply(currentState)

        if (hasNotView()) return

        for (viewCommand: RideSummaryView in views) viewCommand.showCashback(cashback)

        viewCommands.afterApply(currentState)
    }

    /**
     * Uses OneExecutionStateStrategy. If a view is attached, afterApply drops the command after
     * delivery, so it is not replayed on the next attach. If no view is attached, it stays queued
     * and fires once when a view attaches.
     */
    final override fun openInvite() {
        val currentState: OpenInviteCommand = OpenInviteCommand("openInvite", OneExecutionStateStrategy::class.java)
        viewCommands.beforeApply(currentState)

        if (hasNotView()) return

        for (viewCommand: RideSummaryView in views) viewCommand.openInvite()

        viewCommands.afterApply(currentState)
    }

    /**
     * Carries the category so the view can choose which onboarding to open, and like openInvite it
     * is delivered once.
     */
    final override fun openOnBoarding(category: Scooter.Category) {
        val currentState: OpenOnBoardingCommand = OpenOnBoardingCommand(category)
        viewCommands.beforeApply(currentState)

        if (hasNotView()) return

        for (viewCommand: RideSummaryView in views) viewCommand.openOnBoarding(category)

        viewCommands.afterApply(currentState)
    }

    final override fun openRateUs() {
        val currentState: OpenRateUsCommand = OpenRateUsCommand("openRateUs", OneExecutionStateStrategy::class.java)
        viewCommands.beforeApply(currentState)

        if (hasNotView()) return

        for (viewCommand: RideSummaryView in views) viewCommand.openRateUs()

        viewCommands.afterApply(currentState)
    }

    /**
     * A link sent while no view is attached is opened once on the next attach instead of being
     * lost, and it is not reopened after that.
     */
    final override fun openWebLink(link: String) {
        val currentState: OpenWebLinkCommand = OpenWebLinkCommand(link)
        viewCommands.beforeApply(currentState)

        if (hasNotView()) return

        for (viewCommand: RideSummaryView in views) viewCommand.openWebLink(link)

        viewCommands.afterApply(currentState)
    }

    /**
     * This is one-shot like the other navigation commands, so each call is delivered at most once.
     */
    final override fun goBackToMap() {
        val currentState: GoBackToMapCommand = GoBackToMapCommand("goBackToMap", OneExecutionStateStrategy::class.java)
        viewCommands.beforeApply(currentState)

        if (hasNotView()) return

        for (viewCommand: RideSummaryView in views) viewCommand.goBackToMap()

        viewCommands.afterApply(currentState)
    }

    /**
     * The tag and strategy class are fixed here. AddToEndSingleStrategy drops an earlier queued
     * command of this kind before adding this one, so a replay shows only the last image.
     */
    open inner class ImageCommand(val resId: Int) :
        ViewCommand<RideSummaryView>("image", AddToEndSingleStrategy::class.java) {
        /**
         * Called on replay to a newly attached view, with the resId captured when the presenter
         * made the call.
         */
        final override fun apply(view: RideSummaryView) {
            view.showImage(resId)
        }
    }

    open inner class TitleCommand(val resId: Int) :
        ViewCommand<RideSummaryView>("title", AddToEndSingleStrategy::class.java) {
        final override fun apply(view: RideSummaryView) {
            view.showTitle(resId)
        }
    }

    open inner class MessageCommand(val resId: Int) :
        ViewCommand<RideSummaryView>("message", AddToEndSingleStrategy::class.java) {
        final override fun apply(view: RideSummaryView) {
            view.showMessage(resId)
        }
    }

    /**
     * Footer text and footer visibility are separate commands (FooterMessageCommand and
     * FooterMessageVisibleCommand), and each is replaced independently in the queue.
     */
    open inner class FooterMessageCommand(val resId: Int) :
        ViewCommand<RideSummaryView>("footerMessage", AddToEndSingleStrategy::class.java) {
        final override fun apply(view: RideSummaryView) {
            view.showFooterMessage(resId)
        }
    }

    open inner class ProceedButtonCommand(val resId: Int) :
        ViewCommand<RideSummaryView>("proceedButton", AddToEndSingleStrategy::class.java) {
        final override fun apply(view: RideSummaryView) {
            view.showProceedButton(resId)
        }
    }

    /**
     * Visibility flags are stored as plain booleans, and the last value sent is the one a new view
     * receives.
     */
    open inner class IssueMessageVisibleCommand(val visible: Boolean) :
        ViewCommand<RideSummaryView>("issueMessageVisible", AddToEndSingleStrategy::class.java) {
        final override fun apply(view: RideSummaryView) {
            view.setIssueMessageVisible(visible)
        }
    }

    open inner class CashbackVisibleCommand(val visible: Boolean) :
        ViewCommand<RideSummaryView>("cashbackVisible", AddToEndSingleStrategy::class.java) {
        final override fun apply(view: RideSummaryView) {
            view.setCashbackVisible(visible)
        }
    }

    open inner class FooterMessageVisibleCommand(val visible: Boolean) :
        ViewCommand<RideSummaryView>("footerMessageVisible", AddToEndSingleStrategy::class.java) {
        final override fun apply(view: RideSummaryView) {
            view.setFooterMessageVisible(visible)
        }
    }

    open inner class InviteFooterVisibleCommand(val visible: Boolean) :
        ViewCommand<RideSummaryView>("inviteFooterVisible", AddToEndSingleStrategy::class.java) {
        final override fun apply(view: RideSummaryView) {
            view.setInviteFooterVisible(visible)
        }
    }

    open inner class RideListHeaderCommand(val resId: Int) :
        ViewCommand<RideSummaryView>("rideListHeader", AddToEndSingleStrategy::class.java) {
        final override fun apply(view: RideSummaryView) {
            view.showRideListHeader(resId)
        }
    }

    open inner class RideListCommand(val rides: List<RideSummaryPresenter.RideListItem>) :
        ViewCommand<RideSummaryView>("rideList", AddToEndSingleStrategy::class.java) {
        final override fun apply(view: RideSummaryView) {
            view.showRideList(rides)
        }
    }

    open inner class TotalCommand(val total: String) :
        ViewCommand<RideSummaryView>("total", AddToEndSingleStrategy::class.java) {
        final override fun apply(view: RideSummaryView) {
            view.showTotal(total)
        }
    }

    open inner class CashbackCommand(val cashback: String) :
        ViewCommand<RideSummaryView>("cashback", AddToEndSingleStrategy::class.java) {
        final override fun apply(view: RideSummaryView) {
            view.showCashback(cashback)
        }
    }

    /**
     * OpenOnBoardingCommand and OpenWebLinkCommand fix their tag and strategy, but this one takes
     * both from the caller. openInvite passes the tag openInvite with OneExecutionStateStrategy.
     */
    open inner class OpenInviteCommand(tag: String, strategyType: Class<out StateStrategy>) :
        ViewCommand<RideSummaryView>(tag, strategyType) {
        final override fun apply(view: RideSummaryView) {
            view.openInvite()
        }
    }

    /**
     * Fixes OneExecutionStateStrategy itself, so the category is delivered once and removed from
     * the queue after it reaches a view.
     */
    open inner class OpenOnBoardingCommand(val category: Scooter.Category) :
        ViewCommand<RideSummaryView>("openOnBoarding", OneExecutionStateStrategy::class.java) {
        final override fun apply(view: RideSummaryView) {
            view.openOnBoarding(category)
        }
    }

    /**
     * The tag and strategy come from openRateUs, which passes OneExecutionStateStrategy.
     */
    open inner class OpenRateUsCommand(tag: String, strategyType: Class<out StateStrategy>) :
        ViewCommand<RideSummaryView>(tag, strategyType) {
        final override fun apply(view: RideSummaryView) {
            view.openRateUs()
        }
    }

    /**
     * The link string is kept until the command is applied; its content is not checked here.
     */
    open inner class OpenWebLinkCommand(val link: String) :
        ViewCommand<RideSummaryView>("openWebLink", OneExecutionStateStrategy::class.java) {
        final override fun apply(view: RideSummaryView) {
            view.openWebLink(link)
        }
    }

    /**
     * Has the same caller-supplied tag and strategy as OpenInviteCommand; goBackToMap passes
     * OneExecutionStateStrategy.
     */
    open inner class GoBackToMapCommand(tag: String, strategyType: Class<out StateStrategy>) :
        ViewCommand<RideSummaryView>(tag, strategyType) {
        final override fun apply(view: RideSummaryView) {
            view.goBackToMap()
        }
    }
}

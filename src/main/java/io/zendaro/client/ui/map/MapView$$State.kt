/*
 * Each MapView method here follows the same three steps. It wraps its arguments in a command
 * object and passes that command to viewCommands.beforeApply, which lets the command's strategy
 * place it in the replay queue. Then, if at least one view is attached, it makes the same call on
 * each attached view and finishes with viewCommands.afterApply. The queue (viewCommands) and the
 * set of attached views (views) come from MvpViewState and are shared by all methods. Lasting
 * screen state uses AddToEndSingleStrategy, which keeps only the newest command of each command
 * class; navigation, dialogs, toasts and other one-time events use OneExecutionStateStrategy,
 * which holds a command only until it has run once.
 */
package io.zendaro.client.ui.map

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.graphics.Insets
import com.gojuno.koptional.Optional
import io.zendaro.client.data.network.dto.Location
import io.zendaro.client.data.network.dto.Scooter
import io.zendaro.client.models.MapFilterMode
import io.zendaro.client.models.OnBoardingType
import io.zendaro.client.models.PhotoFlowType
import io.zendaro.client.platform.DeepLink
import io.zendaro.client.ui.common.dialog.AlertDialogMode
import io.zendaro.client.ui.map.banners.*
import io.zendaro.client.ui.map.banners.MapBannersView
import io.zendaro.client.ui.map.booking.*
import io.zendaro.client.ui.map.booking.BookingsView
import io.zendaro.client.ui.map.map.*
import io.zendaro.client.ui.map.map.MapLayoutView
import io.zendaro.client.ui.map.radar.*
import io.zendaro.client.ui.map.radar.RadarButtonView
import io.zendaro.client.ui.map.rides.*
import io.zendaro.client.ui.map.rides.ActiveRidesView
import io.zendaro.client.ui.map.ridestarter.*
import io.zendaro.client.ui.map.ridestarter.RideStarterView
import io.zendaro.client.ui.map.scooterdetails.*
import io.zendaro.client.ui.map.scooterdetails.ScooterDetailsView
import io.zendaro.client.ui.map.sidemenu.*
import io.zendaro.client.ui.map.sidemenu.SideMenuView
import io.zendaro.client.ui.map.sidepromos.*
import io.zendaro.client.ui.map.sidepromos.SidePromosView
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * Stands in for every attached MapView: each call is recorded as a command and forwarded to the
 * attached views; commands kept by their strategy are replayed to a view that attaches later.
 */
class `MapView$$State` : MvpViewState<MapView>(), MapView {

    /**
     * Records the user name as replaceable state. Calling it with "A" and then "B" while detached
     * leaves only the "B" command queued, so a view that attaches later receives the name once, as
     * "B".
     */
    override fun setUserName(text: String) {
        // The command captures the text now, because replay to a later view may happen long after
        // this call returns.
        val command = SetUserNameCommand(text)
        // This must run before the detached check. With AddToEndSingleStrategy it drops any
        // earlier SetUserNameCommand and appends this one, so the newest name is stored even when
        // no view is attached.
        viewCommands.beforeApply(command)
        // hasNotView() is true when no view is attached; the command then waits in the queue until
        // attachView replays it.
        if (hasNotView()) {
            // Returning here also skips afterApply. That changes nothing for this strategy, but
            // for the one-time commands below it is what keeps them queued for the next view.
            return
        }
        // Each attached view gets the call directly; the command object is used only for replay,
        // not on this live path.
        for (view in views) {
            view.setUserName(text)
        }
        // Runs once after all views were called, not once per view. AddToEndSingleStrategy leaves
        // the command in place, so it is replayed again on every later attach.
        viewCommands.afterApply(command)
    }

    /**
     * The first argument is a tag and the second selects the queuing strategy. The strategy
     * matches earlier commands by command class, not by tag or argument, so each inner class forms
     * its own replacement slot.
     */
    inner class SetUserNameCommand(val text: String) : ViewCommand<MapView>("setUserName", AddToEndSingleStrategy::class.java) {
        /**
         * Moxy calls this when it replays the queue to a newly attached view; it repeats exactly
         * the call the live path makes.
         */
        override fun apply(view: MapView) {
            view.setUserName(text)
        }
    }

    /**
     * A footer set while the map is detached survives in the queue, and it is the only footer text
     * a new view receives, because older footer commands were dropped.
     */
    override fun setFooterText(text: String) {
        val command = SetFooterTextCommand(text)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.setFooterText(text)
        }
        viewCommands.afterApply(command)
    }

    /**
     * A new SetFooterTextCommand evicts this one because both share the command class, even if the
     * two texts are identical.
     */
    inner class SetFooterTextCommand(val text: String) : ViewCommand<MapView>("setFooterText", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MapView) {
            view.setFooterText(text)
        }
    }

    /**
     * Example: false and then true while detached leaves one command with enabled = true, so the
     * attaching view never sees the false state.
     */
    override fun setProfileItemEnabled(enabled: Boolean) {
        val command = SetProfileItemEnabledCommand(enabled)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.setProfileItemEnabled(enabled)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Stores the flag for replay; a reattached view gets the most recent value without the
     * presenter having to call again.
     */
    inner class SetProfileItemEnabledCommand(val enabled: Boolean) : ViewCommand<MapView>("setProfileItemEnabled", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MapView) {
            view.setProfileItemEnabled(enabled)
        }
    }

    /**
     * The enabled flag is kept as state, so a view recreated after a configuration change gets the
     * last flag replayed.
     */
    override fun setNewsEnabled(enabled: Boolean) {
        val command = SetNewsEnabledCommand(enabled)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.setNewsEnabled(enabled)
        }
        viewCommands.afterApply(command)
    }

    inner class SetNewsEnabledCommand(val enabled: Boolean) : ViewCommand<MapView>("setNewsEnabled", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MapView) {
            view.setNewsEnabled(enabled)
        }
    }

    /**
     * Only the latest flag is kept. Its slot is separate from setSubscriptionsVisible, because
     * each command class replaces only its own kind.
     */
    override fun setSubscriptionsEnabled(enabled: Boolean) {
        val command = SetSubscriptionsEnabledCommand(enabled)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.setSubscriptionsEnabled(enabled)
        }
        viewCommands.afterApply(command)
    }

    inner class SetSubscriptionsEnabledCommand(val enabled: Boolean) : ViewCommand<MapView>("setSubscriptionsEnabled", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MapView) {
            view.setSubscriptionsEnabled(enabled)
        }
    }

    /**
     * This pairs with setPackagesVisible below. Both commands stay queued side by side, so enabled
     * = false together with visible = true both replay to a new view.
     */
    override fun setPackagesEnabled(enabled: Boolean) {
        val command = SetPackagesEnabledCommand(enabled)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.setPackagesEnabled(enabled)
        }
        viewCommands.afterApply(command)
    }

    inner class SetPackagesEnabledCommand(val enabled: Boolean) : ViewCommand<MapView>("setPackagesEnabled", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MapView) {
            view.setPackagesEnabled(enabled)
        }
    }

    /**
     * The flag replays to every view that attaches after this call, until a later
     * setCertificatesEnabled replaces it.
     */
    override fun setCertificatesEnabled(enabled: Boolean) {
        val command = SetCertificatesEnabledCommand(enabled)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.setCertificatesEnabled(enabled)
        }
        viewCommands.afterApply(command)
    }

    inner class SetCertificatesEnabledCommand(val enabled: Boolean) : ViewCommand<MapView>("setCertificatesEnabled", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MapView) {
            view.setCertificatesEnabled(enabled)
        }
    }

    /**
     * Calls with an unchanged value still replace the queued command and reach every attached
     * view; nothing here filters repeats.
     */
    override fun setSupportEnabled(enabled: Boolean) {
        val command = SetSupportEnabledCommand(enabled)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.setSupportEnabled(enabled)
        }
        viewCommands.afterApply(command)
    }

    inner class SetSupportEnabledCommand(val enabled: Boolean) : ViewCommand<MapView>("setSupportEnabled", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MapView) {
            view.setSupportEnabled(enabled)
        }
    }

    /**
     * Visibility is separate from setPackagesEnabled. Example: setPackagesVisible(false) followed
     * by setPackagesEnabled(true) leaves both commands, and a new view receives both in queue
     * order.
     */
    override fun setPackagesVisible(visible: Boolean) {
        val command = SetPackagesVisibleCommand(visible)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.setPackagesVisible(visible)
        }
        viewCommands.afterApply(command)
    }

    inner class SetPackagesVisibleCommand(val visible: Boolean) : ViewCommand<MapView>("setPackagesVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MapView) {
            view.setPackagesVisible(visible)
        }
    }

    /**
     * The last visibility value wins; earlier SetSubscriptionsVisibleCommand entries are removed
     * from the queue before this one is added.
     */
    override fun setSubscriptionsVisible(visible: Boolean) {
        val command = SetSubscriptionsVisibleCommand(visible)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.setSubscriptionsVisible(visible)
        }
        viewCommands.afterApply(command)
    }

    inner class SetSubscriptionsVisibleCommand(val visible: Boolean) : ViewCommand<MapView>("setSubscriptionsVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MapView) {
            view.setSubscriptionsVisible(visible)
        }
    }

    /**
     * The badge state is replayed on attach, so a badge shown before a configuration change is
     * shown again without another presenter call.
     */
    override fun setMenuButtonBadgeVisible(visible: Boolean) {
        val command = SetMenuButtonBadgeVisibleCommand(visible)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.setMenuButtonBadgeVisible(visible)
        }
        viewCommands.afterApply(command)
    }

    inner class SetMenuButtonBadgeVisibleCommand(val visible: Boolean) : ViewCommand<MapView>("setMenuButtonBadgeVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MapView) {
            view.setMenuButtonBadgeVisible(visible)
        }
    }

    /**
     * The news badge keeps its own slot, independent of setMenuButtonBadgeVisible; hiding one does
     * not remove the other's queued command.
     */
    override fun setNewsBadgeVisible(visible: Boolean) {
        val command = SetNewsBadgeVisibleCommand(visible)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.setNewsBadgeVisible(visible)
        }
        viewCommands.afterApply(command)
    }

    inner class SetNewsBadgeVisibleCommand(val visible: Boolean) : ViewCommand<MapView>("setNewsBadgeVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MapView) {
            view.setNewsBadgeVisible(visible)
        }
    }

    /**
     * Stored as state, so the latest value applies to whichever view attaches next.
     */
    override fun setFacebookVisible(visible: Boolean) {
        val command = SetFacebookVisibleCommand(visible)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.setFacebookVisible(visible)
        }
        viewCommands.afterApply(command)
    }

    inner class SetFacebookVisibleCommand(val visible: Boolean) : ViewCommand<MapView>("setFacebookVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MapView) {
            view.setFacebookVisible(visible)
        }
    }

    /**
     * Same replacement rule as setFacebookVisible, with its own slot; the two flags never
     * overwrite each other.
     */
    override fun setInstagramVisible(visible: Boolean) {
        val command = SetInstagramVisibleCommand(visible)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.setInstagramVisible(visible)
        }
        viewCommands.afterApply(command)
    }

    inner class SetInstagramVisibleCommand(val visible: Boolean) : ViewCommand<MapView>("setInstagramVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MapView) {
            view.setInstagramVisible(visible)
        }
    }

    /**
     * A one-time event. With a view attached, the call reaches it and afterApply removes the
     * command. With none attached, the early return leaves it queued, and the next attaching view
     * receives openSideMenu once.
     */
    override fun openSideMenu() {
        val command = OpenSideMenuCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.openSideMenu()
        }
        viewCommands.afterApply(command)
    }

    /**
     * OneExecutionStateStrategy appends on beforeApply and removes on afterApply. Replay to an
     * attaching view also ends in afterApply, so the first view that receives the command consumes
     * it.
     */
    inner class OpenSideMenuCommand() : ViewCommand<MapView>("openSideMenu", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MapView) {
            view.openSideMenu()
        }
    }

    /**
     * Example: two openInvite calls while detached queue two commands, since this strategy does
     * not merge them, so the attaching view receives openInvite twice.
     */
    override fun openInvite() {
        val command = OpenInviteCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.openInvite()
        }
        viewCommands.afterApply(command)
    }

    /**
     * Carries no arguments; the command instance only marks that the event is still pending
     * delivery.
     */
    inner class OpenInviteCommand() : ViewCommand<MapView>("openInvite", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MapView) {
            view.openInvite()
        }
    }

    /**
     * A request made while detached is not lost; it runs once on the next attach and is then gone
     * from the queue.
     */
    override fun openRideHistory() {
        val command = OpenRideHistoryCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.openRideHistory()
        }
        viewCommands.afterApply(command)
    }

    /**
     * Holds no state, so after execution nothing about the ride history request is replayed to
     * later views.
     */
    inner class OpenRideHistoryCommand() : ViewCommand<MapView>("openRideHistory", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MapView) {
            view.openRideHistory()
        }
    }

    /**
     * When several views are attached, each gets openNews, but afterApply runs once and removes
     * the single queued command.
     */
    override fun openNews() {
        val command = OpenNewsCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.openNews()
        }
        viewCommands.afterApply(command)
    }

    inner class OpenNewsCommand() : ViewCommand<MapView>("openNews", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MapView) {
            view.openNews()
        }
    }

    /**
     * One-time like the other open* calls; calling it again queues or delivers a fresh command
     * rather than reusing an old one.
     */
    override fun openPackages() {
        val command = OpenPackagesCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.openPackages()
        }
        viewCommands.afterApply(command)
    }

    inner class OpenPackagesCommand() : ViewCommand<MapView>("openPackages", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MapView) {
            view.openPackages()
        }
    }

    /**
     * Separate from setSubscriptionsVisible and setSubscriptionsEnabled, which are state; this is
     * an event and is not replayed after it ran.
     */
    override fun openSubscriptions() {
        val command = OpenSubscriptionsCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.openSubscriptions()
        }
        viewCommands.afterApply(command)
    }

    inner class OpenSubscriptionsCommand() : ViewCommand<MapView>("openSubscriptions", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MapView) {
            view.openSubscriptions()
        }
    }

    /**
     * A promo screen request during a detached period waits in the queue and is delivered to the
     * first view that attaches.
     */
    override fun showPromoScreen() {
        val command = ShowPromoScreenCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showPromoScreen()
        }
        viewCommands.afterApply(command)
    }

    inner class ShowPromoScreenCommand() : ViewCommand<MapView>("showPromoScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MapView) {
            view.showPromoScreen()
        }
    }

    /**
     * Delivered once; a view that attaches after the command ran does not receive openAccount
     * again.
     */
    override fun openAccount() {
        val command = OpenAccountCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.openAccount()
        }
        viewCommands.afterApply(command)
    }

    inner class OpenAccountCommand() : ViewCommand<MapView>("openAccount", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MapView) {
            view.openAccount()
        }
    }

    /**
     * Removal after afterApply means rotation after the call does not trigger openHelp a second
     * time.
     */
    override fun openHelp() {
        val command = OpenHelpCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.openHelp()
        }
        viewCommands.afterApply(command)
    }

    inner class OpenHelpCommand() : ViewCommand<MapView>("openHelp", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MapView) {
            view.openHelp()
        }
    }

    /**
     * Pending until a view is present; the queue keeps calls in the order they were made relative
     * to other commands.
     */
    override fun openQuiz() {
        val command = OpenQuizCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.openQuiz()
        }
        viewCommands.afterApply(command)
    }

    inner class OpenQuizCommand() : ViewCommand<MapView>("openQuiz", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MapView) {
            view.openQuiz()
        }
    }

    /**
     * Distinct from openPayment and openAddPaymentCard; each has its own command class and its own
     * pending entries.
     */
    override fun showPaymentScreen() {
        val command = ShowPaymentScreenCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showPaymentScreen()
        }
        viewCommands.afterApply(command)
    }

    inner class ShowPaymentScreenCommand() : ViewCommand<MapView>("showPaymentScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MapView) {
            view.showPaymentScreen()
        }
    }

    /**
     * The url goes unchanged into the command. If no view is attached it waits, so a link
     * requested during a configuration change is opened once afterwards rather than dropped.
     */
    override fun openWebLink(url: String) {
        val command = OpenWebLinkCommand(url)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.openWebLink(url)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Keeps the url so that replay to a late view passes the same string the presenter gave.
     */
    inner class OpenWebLinkCommand(val url: String) : ViewCommand<MapView>("openWebLink", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MapView) {
            view.openWebLink(url)
        }
    }

    /**
     * Both strings are stored and passed in the same order, url first, then pack; swapping them
     * here would reach the view swapped.
     */
    override fun openExternalApp(url: String, pack: String) {
        val command = OpenExternalAppCommand(url, pack)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.openExternalApp(url, pack)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Replay repeats openExternalApp with the captured pair; the command is removed after that
     * single delivery.
     */
    inner class OpenExternalAppCommand(val url: String, val pack: String) : ViewCommand<MapView>("openExternalApp", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MapView) {
            view.openExternalApp(url, pack)
        }
    }

    /**
     * resId is passed through as an Int. As a one-time event, the success message is not repeated
     * when a view reattaches later.
     */
    override fun showSuccess(resId: Int) {
        val command = ShowSuccessCommand(resId)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showSuccess(resId)
        }
        viewCommands.afterApply(command)
    }

    inner class ShowSuccessCommand(val resId: Int) : ViewCommand<MapView>("showSuccess", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MapView) {
            view.showSuccess(resId)
        }
    }

    /**
     * Kept as state: the newest isVisible value replays to any new view until another call
     * replaces it.
     */
    override fun setPromoSideLabelVisible(isVisible: Boolean) {
        val command = SetPromoSideLabelVisibleCommand(isVisible)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.setPromoSideLabelVisible(isVisible)
        }
        viewCommands.afterApply(command)
    }

    inner class SetPromoSideLabelVisibleCommand(val isVisible: Boolean) : ViewCommand<MapView>("setPromoSideLabelVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MapView) {
            view.setPromoSideLabelVisible(isVisible)
        }
    }

    /**
     * A one-time request to show the side promo view; consumed by the first view that receives it.
     */
    override fun showPromoSideView() {
        val command = ShowPromoSideViewCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showPromoSideView()
        }
        viewCommands.afterApply(command)
    }

    inner class ShowPromoSideViewCommand() : ViewCommand<MapView>("showPromoSideView", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MapView) {
            view.showPromoSideView()
        }
    }

    /**
     * Each banner setter below has its own command class, so the visibility of each banner is
     * remembered independently of the others.
     */
    override fun setPacksBannerVisible(isVisible: Boolean) {
        val command = SetPacksBannerVisibleCommand(isVisible)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.setPacksBannerVisible(isVisible)
        }
        viewCommands.afterApply(command)
    }

    inner class SetPacksBannerVisibleCommand(val isVisible: Boolean) : ViewCommand<MapView>("setPacksBannerVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MapView) {
            view.setPacksBannerVisible(isVisible)
        }
    }

    /**
     * Example: true then false leaves only the false command, so a view attaching afterwards gets
     * this banner hidden.
     */
    override fun setSubscriptionsBannerVisible(isVisible: Boolean) {
        val command = SetSubscriptionsBannerVisibleCommand(isVisible)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.setSubscriptionsBannerVisible(isVisible)
        }
        viewCommands.afterApply(command)
    }

    inner class SetSubscriptionsBannerVisibleCommand(val isVisible: Boolean) : ViewCommand<MapView>("setSubscriptionsBannerVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MapView) {
            view.setSubscriptionsBannerVisible(isVisible)
        }
    }

    /**
     * The latest unpaid-bills flag replays on attach; it does not depend on showUnpaidBillIssue,
     * which is a separate one-time event.
     */
    override fun setUnpaidBillsBannerVisible(visible: Boolean) {
        val command = SetUnpaidBillsBannerVisibleCommand(visible)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.setUnpaidBillsBannerVisible(visible)
        }
        viewCommands.afterApply(command)
    }

    inner class SetUnpaidBillsBannerVisibleCommand(val visible: Boolean) : ViewCommand<MapView>("setUnpaidBillsBannerVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MapView) {
            view.setUnpaidBillsBannerVisible(visible)
        }
    }

    /**
     * Stored as replaceable state in its own slot; other banner calls never evict it.
     */
    override fun setNoPaymentBannerVisible(visible: Boolean) {
        val command = SetNoPaymentBannerVisibleCommand(visible)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.setNoPaymentBannerVisible(visible)
        }
        viewCommands.afterApply(command)
    }

    inner class SetNoPaymentBannerVisibleCommand(val visible: Boolean) : ViewCommand<MapView>("setNoPaymentBannerVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MapView) {
            view.setNoPaymentBannerVisible(visible)
        }
    }

    /**
     * Replayed to views that attach later, so the new-promo banner state persists across view
     * recreation.
     */
    override fun setNewPromoBannerVisible(visible: Boolean) {
        val command = SetNewPromoBannerVisibleCommand(visible)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.setNewPromoBannerVisible(visible)
        }
        viewCommands.afterApply(command)
    }

    inner class SetNewPromoBannerVisibleCommand(val visible: Boolean) : ViewCommand<MapView>("setNewPromoBannerVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MapView) {
            view.setNewPromoBannerVisible(visible)
        }
    }

    /**
     * Separate from showNoLocationIssue; this flag persists while that issue is delivered once.
     */
    override fun setNoLocationBannerVisible(visible: Boolean) {
        val command = SetNoLocationBannerVisibleCommand(visible)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.setNoLocationBannerVisible(visible)
        }
        viewCommands.afterApply(command)
    }

    inner class SetNoLocationBannerVisibleCommand(val visible: Boolean) : ViewCommand<MapView>("setNoLocationBannerVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MapView) {
            view.setNoLocationBannerVisible(visible)
        }
    }

    /**
     * The newest app-locked value is kept in the queue until replaced by another call to this
     * method.
     */
    override fun setAppLockedBannerVisible(visible: Boolean) {
        val command = SetAppLockedBannerVisibleCommand(visible)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.setAppLockedBannerVisible(visible)
        }
        viewCommands.afterApply(command)
    }

    inner class SetAppLockedBannerVisibleCommand(val visible: Boolean) : ViewCommand<MapView>("setAppLockedBannerVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MapView) {
            view.setAppLockedBannerVisible(visible)
        }
    }

    /**
     * Same replace-and-replay rule; calling it with the same value again still moves its command
     * to the end of the queue.
     */
    override fun setHowToRideBannerVisible(visible: Boolean) {
        val command = SetHowToRideBannerVisibleCommand(visible)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.setHowToRideBannerVisible(visible)
        }
        viewCommands.afterApply(command)
    }

    inner class SetHowToRideBannerVisibleCommand(val visible: Boolean) : ViewCommand<MapView>("setHowToRideBannerVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MapView) {
            view.setHowToRideBannerVisible(visible)
        }
    }

    /**
     * The card title, subtitle, message and action texts each replay independently; updating one
     * leaves the other three queued as they were.
     */
    override fun setCardTitle(text: String) {
        val command = SetCardTitleCommand(text)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.setCardTitle(text)
        }
        viewCommands.afterApply(command)
    }

    inner class SetCardTitleCommand(val text: String) : ViewCommand<MapView>("setCardTitle", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MapView) {
            view.setCardTitle(text)
        }
    }

    /**
     * Only the newest subtitle is kept for replay; earlier ones are dropped when this command is
     * queued.
     */
    override fun setCardSubtitle(text: String) {
        val command = SetCardSubtitleCommand(text)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.setCardSubtitle(text)
        }
        viewCommands.afterApply(command)
    }

    inner class SetCardSubtitleCommand(val text: String) : ViewCommand<MapView>("setCardSubtitle", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MapView) {
            view.setCardSubtitle(text)
        }
    }

    /**
     * Stored text replays as-is; an empty string is recorded like any other value and replaces a
     * previous message.
     */
    override fun setCardMessage(text: String) {
        val command = SetCardMessageCommand(text)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.setCardMessage(text)
        }
        viewCommands.afterApply(command)
    }

    inner class SetCardMessageCommand(val text: String) : ViewCommand<MapView>("setCardMessage", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MapView) {
            view.setCardMessage(text)
        }
    }

    /**
     * The action label follows the same rule as the other card texts, kept until the next
     * setCardAction call.
     */
    override fun setCardAction(text: String) {
        val command = SetCardActionCommand(text)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.setCardAction(text)
        }
        viewCommands.afterApply(command)
    }

    inner class SetCardActionCommand(val text: String) : ViewCommand<MapView>("setCardAction", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MapView) {
            view.setCardAction(text)
        }
    }

    /**
     * The command keeps the list it was handed. An empty list replaces a previous non-empty one,
     * so a late view is given no news items.
     */
    override fun submitNews(items: List<NewsItemViewModel>) {
        val command = SubmitNewsCommand(items)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.submitNews(items)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Replay passes the same list reference that was stored, so a view attaching later receives
     * the items of the latest call.
     */
    inner class SubmitNewsCommand(val items: List<NewsItemViewModel>) : ViewCommand<MapView>("submitNews", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MapView) {
            view.submitNews(items)
        }
    }

    /**
     * One-time; a pending request waits for a view and is then removed, so it does not repeat
     * after rotation.
     */
    override fun openAddPaymentCard() {
        val command = OpenAddPaymentCardCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.openAddPaymentCard()
        }
        viewCommands.afterApply(command)
    }

    inner class OpenAddPaymentCardCommand() : ViewCommand<MapView>("openAddPaymentCard", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MapView) {
            view.openAddPaymentCard()
        }
    }

    /**
     * Delivered once per call, unlike setUnpaidBillsBannerVisible, which keeps replaying its last
     * value.
     */
    override fun showUnpaidBillIssue() {
        val command = ShowUnpaidBillIssueCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showUnpaidBillIssue()
        }
        viewCommands.afterApply(command)
    }

    inner class ShowUnpaidBillIssueCommand() : ViewCommand<MapView>("showUnpaidBillIssue", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MapView) {
            view.showUnpaidBillIssue()
        }
    }

    /**
     * newsId is a Long carried into the command; a detached request opens those details once when
     * a view attaches.
     */
    override fun openNewsDetails(newsId: Long) {
        val command = OpenNewsDetailsCommand(newsId)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.openNewsDetails(newsId)
        }
        viewCommands.afterApply(command)
    }

    inner class OpenNewsDetailsCommand(val newsId: Long) : ViewCommand<MapView>("openNewsDetails", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MapView) {
            view.openNewsDetails(newsId)
        }
    }

    /**
     * The DeepLink object is stored and replayed unchanged to the first view that attaches if none
     * is present now.
     */
    override fun openDeepLink(link: DeepLink) {
        val command = OpenDeepLinkCommand(link)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.openDeepLink(link)
        }
        viewCommands.afterApply(command)
    }

    inner class OpenDeepLinkCommand(val link: DeepLink) : ViewCommand<MapView>("openDeepLink", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MapView) {
            view.openDeepLink(link)
        }
    }

    /**
     * category may be null and is passed through as-is; nothing here substitutes a default.
     */
    override fun showOnBoarding(onBoardingType: OnBoardingType, category: Scooter.Category?) {
        val command = ShowOnBoardingCommand(onBoardingType, category)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showOnBoarding(onBoardingType, category)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Both arguments travel with the command, so a queued onboarding request keeps its type and
     * category until delivered.
     */
    inner class ShowOnBoardingCommand(val onBoardingType: OnBoardingType, val category: Scooter.Category?) : ViewCommand<MapView>("showOnBoarding", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MapView) {
            view.showOnBoarding(onBoardingType, category)
        }
    }

    /**
     * A one-time issue notice; calling it twice while detached queues two notices, both delivered
     * on attach.
     */
    override fun showNoLocationIssue() {
        val command = ShowNoLocationIssueCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showNoLocationIssue()
        }
        viewCommands.afterApply(command)
    }

    inner class ShowNoLocationIssueCommand() : ViewCommand<MapView>("showNoLocationIssue", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MapView) {
            view.showNoLocationIssue()
        }
    }

    /**
     * Only the latest bookings list is replayed; earlier ShowBookingsCommand entries are removed
     * from the queue.
     */
    override fun showBookings(bookings: List<BookingItemViewModel>) {
        val command = ShowBookingsCommand(bookings)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showBookings(bookings)
        }
        viewCommands.afterApply(command)
    }

    inner class ShowBookingsCommand(val bookings: List<BookingItemViewModel>) : ViewCommand<MapView>("showBookings", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MapView) {
            view.showBookings(bookings)
        }
    }

    /**
     * The status text is state; the newest value is what a reattached view gets.
     */
    override fun showStatusText(statusText: String) {
        val command = ShowStatusTextCommand(statusText)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showStatusText(statusText)
        }
        viewCommands.afterApply(command)
    }

    inner class ShowStatusTextCommand(val statusText: String) : ViewCommand<MapView>("showStatusText", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MapView) {
            view.showStatusText(statusText)
        }
    }

    /**
     * Card visibility is kept separately from the card texts, so hiding the card leaves the texts
     * queued for when it is shown.
     */
    override fun setCardVisible(visible: Boolean) {
        val command = SetCardVisibleCommand(visible)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.setCardVisible(visible)
        }
        viewCommands.afterApply(command)
    }

    inner class SetCardVisibleCommand(val visible: Boolean) : ViewCommand<MapView>("setCardVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MapView) {
            view.setCardVisible(visible)
        }
    }

    /**
     * iconRes is an Int passed unchanged; the latest value replaces earlier ones in the queue.
     */
    override fun setIconResource(iconRes: Int) {
        val command = SetIconResourceCommand(iconRes)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.setIconResource(iconRes)
        }
        viewCommands.afterApply(command)
    }

    inner class SetIconResourceCommand(val iconRes: Int) : ViewCommand<MapView>("setIconResource", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MapView) {
            view.setIconResource(iconRes)
        }
    }

    /**
     * One-time: if no view is attached the start request is queued and run at the next attach, and
     * it is not repeated on later reattaches.
     */
    override fun startRadarService() {
        val command = StartRadarServiceCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.startRadarService()
        }
        viewCommands.afterApply(command)
    }

    inner class StartRadarServiceCommand() : ViewCommand<MapView>("startRadarService", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MapView) {
            view.startRadarService()
        }
    }

    /**
     * The active flag is state and replays to any view that attaches afterwards.
     */
    override fun setRadarActive(isActive: Boolean) {
        val command = SetRadarActiveCommand(isActive)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.setRadarActive(isActive)
        }
        viewCommands.afterApply(command)
    }

    inner class SetRadarActiveCommand(val isActive: Boolean) : ViewCommand<MapView>("setRadarActive", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MapView) {
            view.setRadarActive(isActive)
        }
    }

    /**
     * Each call replaces the previous timer command, so the queue holds one timer text however
     * often this runs; sixty updates leave one command.
     */
    override fun showTimerText(text: String) {
        val command = ShowTimerTextCommand(text)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showTimerText(text)
        }
        viewCommands.afterApply(command)
    }

    inner class ShowTimerTextCommand(val text: String) : ViewCommand<MapView>("showTimerText", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MapView) {
            view.showTimerText(text)
        }
    }

    /**
     * Delivered once; afterwards nothing about this request stays in the queue.
     */
    override fun openRadarScreen() {
        val command = OpenRadarScreenCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.openRadarScreen()
        }
        viewCommands.afterApply(command)
    }

    inner class OpenRadarScreenCommand() : ViewCommand<MapView>("openRadarScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MapView) {
            view.openRadarScreen()
        }
    }

    /**
     * The newest marker list replaces the previous one; a view attaching later is given only that
     * list.
     */
    override fun showParkingMarkers(items: List<ParkingMapMarker>) {
        val command = ShowParkingMarkersCommand(items)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showParkingMarkers(items)
        }
        viewCommands.afterApply(command)
    }

    inner class ShowParkingMarkersCommand(val items: List<ParkingMapMarker>) : ViewCommand<MapView>("showParkingMarkers", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MapView) {
            view.showParkingMarkers(items)
        }
    }

    /**
     * The locating indicator state is kept for replay in its own slot.
     */
    override fun setLocatingVisible(visible: Boolean) {
        val command = SetLocatingVisibleCommand(visible)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.setLocatingVisible(visible)
        }
        viewCommands.afterApply(command)
    }

    inner class SetLocatingVisibleCommand(val visible: Boolean) : ViewCommand<MapView>("setLocatingVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MapView) {
            view.setLocatingVisible(visible)
        }
    }

    /**
     * Like the marker lists, only the last areas list is replayed; an empty list is kept and
     * replayed as well.
     */
    override fun showMapAreas(items: List<MapArea>) {
        val command = ShowMapAreasCommand(items)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showMapAreas(items)
        }
        viewCommands.afterApply(command)
    }

    inner class ShowMapAreasCommand(val items: List<MapArea>) : ViewCommand<MapView>("showMapAreas", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MapView) {
            view.showMapAreas(items)
        }
    }

    /**
     * One-time: a move is delivered once, and a view that attaches after it ran does not receive
     * it again. Several moves made while detached all queue and replay in order.
     */
    override fun moveMap(mapMove: MapMove) {
        val command = MoveMapCommand(mapMove)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.moveMap(mapMove)
        }
        viewCommands.afterApply(command)
    }

    /**
     * The MapMove is stored so that a queued move reaches a late view with the same value.
     */
    inner class MoveMapCommand(val mapMove: MapMove) : ViewCommand<MapView>("moveMap", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MapView) {
            view.moveMap(mapMove)
        }
    }

    /**
     * The Optional is recorded as given; an empty Optional replaces a previously selected marker,
     * so a late view receives the empty value.
     */
    override fun showSelectedParking(marker: Optional<ParkingMapMarker>) {
        val command = ShowSelectedParkingCommand(marker)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showSelectedParking(marker)
        }
        viewCommands.afterApply(command)
    }

    inner class ShowSelectedParkingCommand(val marker: Optional<ParkingMapMarker>) : ViewCommand<MapView>("showSelectedParking", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MapView) {
            view.showSelectedParking(marker)
        }
    }

    /**
     * State command: the latest scooter markers replay on attach and earlier lists are dropped.
     */
    override fun showScooterMarkers(items: List<ScooterMapMarker>) {
        val command = ShowScooterMarkersCommand(items)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showScooterMarkers(items)
        }
        viewCommands.afterApply(command)
    }

    inner class ShowScooterMarkersCommand(val items: List<ScooterMapMarker>) : ViewCommand<MapView>("showScooterMarkers", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MapView) {
            view.showScooterMarkers(items)
        }
    }

    /**
     * The flag is kept and replayed; repeated calls with the same value still re-queue the command
     * at the end.
     */
    override fun setMyLocationEnabled(enabled: Boolean) {
        val command = SetMyLocationEnabledCommand(enabled)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.setMyLocationEnabled(enabled)
        }
        viewCommands.afterApply(command)
    }

    inner class SetMyLocationEnabledCommand(val enabled: Boolean) : ViewCommand<MapView>("setMyLocationEnabled", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MapView) {
            view.setMyLocationEnabled(enabled)
        }
    }

    /**
     * This uses the same List<ScooterMapMarker> type as showScooterMarkers but a different command
     * class, so both lists are kept and replayed separately.
     */
    override fun showScooterClusters(items: List<ScooterMapMarker>) {
        val command = ShowScooterClustersCommand(items)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showScooterClusters(items)
        }
        viewCommands.afterApply(command)
    }

    inner class ShowScooterClustersCommand(val items: List<ScooterMapMarker>) : ViewCommand<MapView>("showScooterClusters", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MapView) {
            view.showScooterClusters(items)
        }
    }

    /**
     * The Insets value is stored and replayed; the newest padding replaces any earlier one.
     */
    override fun setMapPadding(insets: Insets) {
        val command = SetMapPaddingCommand(insets)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.setMapPadding(insets)
        }
        viewCommands.afterApply(command)
    }

    inner class SetMapPaddingCommand(val insets: Insets) : ViewCommand<MapView>("setMapPadding", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MapView) {
            view.setMapPadding(insets)
        }
    }

    /**
     * All three arguments are captured. As a one-time event, the dialog request is delivered once,
     * to the first view available.
     */
    override fun showLocationDialog(title: String, message: String, location: Location) {
        val command = ShowLocationDialogCommand(title, message, location)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showLocationDialog(title, message, location)
        }
        viewCommands.afterApply(command)
    }

    /**
     * The title, message and location travel together, so a queued dialog keeps matching values
     * until it runs.
     */
    inner class ShowLocationDialogCommand(val title: String, val message: String, val location: Location) : ViewCommand<MapView>("showLocationDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MapView) {
            view.showLocationDialog(title, message, location)
        }
    }

    /**
     * Visibility of the scooter info is state, replayed to later views until changed.
     */
    override fun setScooterInfoVisible(visible: Boolean) {
        val command = SetScooterInfoVisibleCommand(visible)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.setScooterInfoVisible(visible)
        }
        viewCommands.afterApply(command)
    }

    inner class SetScooterInfoVisibleCommand(val visible: Boolean) : ViewCommand<MapView>("setScooterInfoVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MapView) {
            view.setScooterInfoVisible(visible)
        }
    }

    /**
     * The icon is an Int passed through unchanged; only the last value is replayed.
     */
    override fun setBadgeIcon(icon: Int) {
        val command = SetBadgeIconCommand(icon)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.setBadgeIcon(icon)
        }
        viewCommands.afterApply(command)
    }

    inner class SetBadgeIconCommand(val icon: Int) : ViewCommand<MapView>("setBadgeIcon", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MapView) {
            view.setBadgeIcon(icon)
        }
    }

    /**
     * Stored in its own slot; setBadgeIcon does not replace it, and it does not replace
     * setBadgeIcon.
     */
    override fun setScooterImage(image: Int) {
        val command = SetScooterImageCommand(image)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.setScooterImage(image)
        }
        viewCommands.afterApply(command)
    }

    inner class SetScooterImageCommand(val image: Int) : ViewCommand<MapView>("setScooterImage", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MapView) {
            view.setScooterImage(image)
        }
    }

    /**
     * Separate from setTitle further down; the two take the same argument type but keep
     * independent queued values.
     */
    override fun setTitleText(text: String) {
        val command = SetTitleTextCommand(text)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.setTitleText(text)
        }
        viewCommands.afterApply(command)
    }

    inner class SetTitleTextCommand(val text: String) : ViewCommand<MapView>("setTitleText", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MapView) {
            view.setTitleText(text)
        }
    }

    /**
     * label is an Int, stored and replayed unchanged; the newest call wins.
     */
    override fun setLabelText(label: Int) {
        val command = SetLabelTextCommand(label)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.setLabelText(label)
        }
        viewCommands.afterApply(command)
    }

    inner class SetLabelTextCommand(val label: Int) : ViewCommand<MapView>("setLabelText", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MapView) {
            view.setLabelText(label)
        }
    }

    /**
     * Independent of setDescription below; each keeps its own last value for replay.
     */
    override fun setDescriptionText(text: String) {
        val command = SetDescriptionTextCommand(text)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.setDescriptionText(text)
        }
        viewCommands.afterApply(command)
    }

    inner class SetDescriptionTextCommand(val text: String) : ViewCommand<MapView>("setDescriptionText", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MapView) {
            view.setDescriptionText(text)
        }
    }

    /**
     * The battery text and battery color are separate slots, so changing one leaves the other's
     * last value queued.
     */
    override fun setBatteryText(text: String) {
        val command = SetBatteryTextCommand(text)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.setBatteryText(text)
        }
        viewCommands.afterApply(command)
    }

    inner class SetBatteryTextCommand(val text: String) : ViewCommand<MapView>("setBatteryText", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MapView) {
            view.setBatteryText(text)
        }
    }

    /**
     * color is an Int passed through without conversion; the latest value is replayed.
     */
    override fun setBatteryColor(color: Int) {
        val command = SetBatteryColorCommand(color)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.setBatteryColor(color)
        }
        viewCommands.afterApply(command)
    }

    inner class SetBatteryColorCommand(val color: Int) : ViewCommand<MapView>("setBatteryColor", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MapView) {
            view.setBatteryColor(color)
        }
    }

    /**
     * Each of the three buttons has separate enabled and progress commands, giving six independent
     * replayed values.
     */
    override fun setFirstButtonEnabled(enabled: Boolean) {
        val command = SetFirstButtonEnabledCommand(enabled)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.setFirstButtonEnabled(enabled)
        }
        viewCommands.afterApply(command)
    }

    inner class SetFirstButtonEnabledCommand(val enabled: Boolean) : ViewCommand<MapView>("setFirstButtonEnabled", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MapView) {
            view.setFirstButtonEnabled(enabled)
        }
    }

    /**
     * The parameter is named visible; the latest value is replayed to later views.
     */
    override fun setFirstButtonProgress(visible: Boolean) {
        val command = SetFirstButtonProgressCommand(visible)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.setFirstButtonProgress(visible)
        }
        viewCommands.afterApply(command)
    }

    inner class SetFirstButtonProgressCommand(val visible: Boolean) : ViewCommand<MapView>("setFirstButtonProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MapView) {
            view.setFirstButtonProgress(visible)
        }
    }

    /**
     * Example: setSecondButtonEnabled(false) and then setFirstButtonEnabled(true) keep both
     * commands, since their classes differ.
     */
    override fun setSecondButtonEnabled(enabled: Boolean) {
        val command = SetSecondButtonEnabledCommand(enabled)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.setSecondButtonEnabled(enabled)
        }
        viewCommands.afterApply(command)
    }

    inner class SetSecondButtonEnabledCommand(val enabled: Boolean) : ViewCommand<MapView>("setSecondButtonEnabled", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MapView) {
            view.setSecondButtonEnabled(enabled)
        }
    }

    /**
     * Kept as state; only the newest progress value for the second button stays queued.
     */
    override fun setSecondButtonProgress(visible: Boolean) {
        val command = SetSecondButtonProgressCommand(visible)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.setSecondButtonProgress(visible)
        }
        viewCommands.afterApply(command)
    }

    inner class SetSecondButtonProgressCommand(val visible: Boolean) : ViewCommand<MapView>("setSecondButtonProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MapView) {
            view.setSecondButtonProgress(visible)
        }
    }

    /**
     * Same rule as the other button flags: one slot per command class, newest value wins.
     */
    override fun setThirdButtonEnabled(enabled: Boolean) {
        val command = SetThirdButtonEnabledCommand(enabled)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.setThirdButtonEnabled(enabled)
        }
        viewCommands.afterApply(command)
    }

    inner class SetThirdButtonEnabledCommand(val enabled: Boolean) : ViewCommand<MapView>("setThirdButtonEnabled", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MapView) {
            view.setThirdButtonEnabled(enabled)
        }
    }

    /**
     * The last progress value for the third button is replayed on attach.
     */
    override fun setThirdButtonProgress(visible: Boolean) {
        val command = SetThirdButtonProgressCommand(visible)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.setThirdButtonProgress(visible)
        }
        viewCommands.afterApply(command)
    }

    inner class SetThirdButtonProgressCommand(val visible: Boolean) : ViewCommand<MapView>("setThirdButtonProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MapView) {
            view.setThirdButtonProgress(visible)
        }
    }

    /**
     * A one-time error; it is not shown again on reattach, and several calls while detached all
     * queue.
     */
    override fun showError2(text: String) {
        val command = ShowError2Command(text)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showError2(text)
        }
        viewCommands.afterApply(command)
    }

    inner class ShowError2Command(val text: String) : ViewCommand<MapView>("showError2", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MapView) {
            view.showError2(text)
        }
    }

    /**
     * The Scooter is captured, so a queued pre-ride request reaches a late view with the same
     * scooter value.
     */
    override fun showPreRide(scooter: Scooter) {
        val command = ShowPreRideCommand(scooter)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showPreRide(scooter)
        }
        viewCommands.afterApply(command)
    }

    inner class ShowPreRideCommand(val scooter: Scooter) : ViewCommand<MapView>("showPreRide", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MapView) {
            view.showPreRide(scooter)
        }
    }

    /**
     * One-time, with its own command class; it does not merge with showPaymentScreen or
     * openAddPaymentCard.
     */
    override fun openPayment() {
        val command = OpenPaymentCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.openPayment()
        }
        viewCommands.afterApply(command)
    }

    inner class OpenPaymentCommand() : ViewCommand<MapView>("openPayment", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MapView) {
            view.openPayment()
        }
    }

    /**
     * Delivered once per call, with the scooter stored for a deferred delivery.
     */
    override fun showPreRideWarning(scooter: Scooter) {
        val command = ShowPreRideWarningCommand(scooter)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showPreRideWarning(scooter)
        }
        viewCommands.afterApply(command)
    }

    inner class ShowPreRideWarningCommand(val scooter: Scooter) : ViewCommand<MapView>("showPreRideWarning", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MapView) {
            view.showPreRideWarning(scooter)
        }
    }

    /**
     * A one-time notice, removed from the queue after the first view receives it.
     */
    override fun showLowWalletBalance() {
        val command = ShowLowWalletBalanceCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showLowWalletBalance()
        }
        viewCommands.afterApply(command)
    }

    inner class ShowLowWalletBalanceCommand() : ViewCommand<MapView>("showLowWalletBalance", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MapView) {
            view.showLowWalletBalance()
        }
    }

    /**
     * Delivered once; a view that attaches after it ran is not shown it again.
     */
    override fun showFirstRideCashback() {
        val command = ShowFirstRideCashbackCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showFirstRideCashback()
        }
        viewCommands.afterApply(command)
    }

    inner class ShowFirstRideCashbackCommand() : ViewCommand<MapView>("showFirstRideCashback", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MapView) {
            view.showFirstRideCashback()
        }
    }

    /**
     * A one-time issue notice, following the same deferred-delivery rule as showNoLocationIssue.
     */
    override fun showNoNotificationsIssue() {
        val command = ShowNoNotificationsIssueCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showNoNotificationsIssue()
        }
        viewCommands.afterApply(command)
    }

    inner class ShowNoNotificationsIssueCommand() : ViewCommand<MapView>("showNoNotificationsIssue", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MapView) {
            view.showNoNotificationsIssue()
        }
    }

    /**
     * Unlike the other show* events, this overload uses AddToEndSingleStrategy, so the last
     * message id and cancelable flag are replayed to each view that attaches until another call
     * replaces them.
     */
    override fun showMessage(messageId: Int, cancelable: Boolean) {
        val command = ShowMessageCommand(messageId, cancelable)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showMessage(messageId, cancelable)
        }
        viewCommands.afterApply(command)
    }

    /**
     * It shares the tag "showMessage" with ShowMessage2Command, but the strategy matches by class,
     * so one command of each class can sit in the queue together.
     */
    inner class ShowMessageCommand(val messageId: Int, val cancelable: Boolean) : ViewCommand<MapView>("showMessage", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MapView) {
            view.showMessage(messageId, cancelable)
        }
    }

    /**
     * One-time; a scanner request made while detached opens once on the next attach.
     */
    override fun openQrScanner() {
        val command = OpenQrScannerCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.openQrScanner()
        }
        viewCommands.afterApply(command)
    }

    inner class OpenQrScannerCommand() : ViewCommand<MapView>("openQrScanner", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MapView) {
            view.openQrScanner()
        }
    }

    /**
     * Delivered once per call and then removed from the queue.
     */
    override fun showGroupRideRules() {
        val command = ShowGroupRideRulesCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showGroupRideRules()
        }
        viewCommands.afterApply(command)
    }

    inner class ShowGroupRideRulesCommand() : ViewCommand<MapView>("showGroupRideRules", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MapView) {
            view.showGroupRideRules()
        }
    }

    /**
     * Separate from showError and showError2; each is one-time and queues independently.
     */
    override fun showErrorMessage(text: String) {
        val command = ShowErrorMessageCommand(text)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showErrorMessage(text)
        }
        viewCommands.afterApply(command)
    }

    inner class ShowErrorMessageCommand(val text: String) : ViewCommand<MapView>("showErrorMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MapView) {
            view.showErrorMessage(text)
        }
    }

    /**
     * The request waits for a view if none is attached and is consumed on first delivery.
     */
    override fun showRideSummary() {
        val command = ShowRideSummaryCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showRideSummary()
        }
        viewCommands.afterApply(command)
    }

    inner class ShowRideSummaryCommand() : ViewCommand<MapView>("showRideSummary", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MapView) {
            view.showRideSummary()
        }
    }

    /**
     * The flow type is stored with the request so that deferred delivery keeps it.
     */
    override fun openTakePhotoScreen(flowType: PhotoFlowType) {
        val command = OpenTakePhotoScreenCommand(flowType)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.openTakePhotoScreen(flowType)
        }
        viewCommands.afterApply(command)
    }

    inner class OpenTakePhotoScreenCommand(val flowType: PhotoFlowType) : ViewCommand<MapView>("openTakePhotoScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MapView) {
            view.openTakePhotoScreen(flowType)
        }
    }

    /**
     * The progress flag is state; the latest value replays to new views.
     */
    override fun setProgressVisible(visible: Boolean) {
        val command = SetProgressVisibleCommand(visible)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.setProgressVisible(visible)
        }
        viewCommands.afterApply(command)
    }

    inner class SetProgressVisibleCommand(val visible: Boolean) : ViewCommand<MapView>("setProgressVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MapView) {
            view.setProgressVisible(visible)
        }
    }

    /**
     * Independent of setTitleText; the newest title string is kept for replay.
     */
    override fun setTitle(text: String) {
        val command = SetTitleCommand(text)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.setTitle(text)
        }
        viewCommands.afterApply(command)
    }

    inner class SetTitleCommand(val text: String) : ViewCommand<MapView>("setTitle", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MapView) {
            view.setTitle(text)
        }
    }

    /**
     * The Float bias is passed through unchanged; the last value replaces earlier ones.
     */
    override fun setTitleVerticalBias(bias: Float) {
        val command = SetTitleVerticalBiasCommand(bias)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.setTitleVerticalBias(bias)
        }
        viewCommands.afterApply(command)
    }

    inner class SetTitleVerticalBiasCommand(val bias: Float) : ViewCommand<MapView>("setTitleVerticalBias", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MapView) {
            view.setTitleVerticalBias(bias)
        }
    }

    /**
     * Kept in its own slot apart from setDescriptionText.
     */
    override fun setDescription(text: String) {
        val command = SetDescriptionCommand(text)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.setDescription(text)
        }
        viewCommands.afterApply(command)
    }

    inner class SetDescriptionCommand(val text: String) : ViewCommand<MapView>("setDescription", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MapView) {
            view.setDescription(text)
        }
    }

    /**
     * The newest isVisible value is kept and replayed.
     */
    override fun setTimeOfRideLayoutVisible(isVisible: Boolean) {
        val command = SetTimeOfRideLayoutVisibleCommand(isVisible)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.setTimeOfRideLayoutVisible(isVisible)
        }
        viewCommands.afterApply(command)
    }

    inner class SetTimeOfRideLayoutVisibleCommand(val isVisible: Boolean) : ViewCommand<MapView>("setTimeOfRideLayoutVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MapView) {
            view.setTimeOfRideLayoutVisible(isVisible)
        }
    }

    /**
     * Visibility and text of the pause description are separate, so each keeps its own last value.
     */
    override fun setPauseDescriptionVisible(isVisible: Boolean) {
        val command = SetPauseDescriptionVisibleCommand(isVisible)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.setPauseDescriptionVisible(isVisible)
        }
        viewCommands.afterApply(command)
    }

    inner class SetPauseDescriptionVisibleCommand(val isVisible: Boolean) : ViewCommand<MapView>("setPauseDescriptionVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MapView) {
            view.setPauseDescriptionVisible(isVisible)
        }
    }

    /**
     * The text replays as given; an empty string replaces a previous text.
     */
    override fun setPauseDescriptionText(text: String) {
        val command = SetPauseDescriptionTextCommand(text)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.setPauseDescriptionText(text)
        }
        viewCommands.afterApply(command)
    }

    inner class SetPauseDescriptionTextCommand(val text: String) : ViewCommand<MapView>("setPauseDescriptionText", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MapView) {
            view.setPauseDescriptionText(text)
        }
    }

    /**
     * Visibility and loading for the primary button are independent slots.
     */
    override fun setPrimaryButtonVisible(isVisible: Boolean) {
        val command = SetPrimaryButtonVisibleCommand(isVisible)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.setPrimaryButtonVisible(isVisible)
        }
        viewCommands.afterApply(command)
    }

    inner class SetPrimaryButtonVisibleCommand(val isVisible: Boolean) : ViewCommand<MapView>("setPrimaryButtonVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MapView) {
            view.setPrimaryButtonVisible(isVisible)
        }
    }

    /**
     * The parameter is named isVisible, but it is forwarded as the loading flag; the newest value
     * is replayed.
     */
    override fun setPrimaryButtonLoading(isVisible: Boolean) {
        val command = SetPrimaryButtonLoadingCommand(isVisible)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.setPrimaryButtonLoading(isVisible)
        }
        viewCommands.afterApply(command)
    }

    inner class SetPrimaryButtonLoadingCommand(val isVisible: Boolean) : ViewCommand<MapView>("setPrimaryButtonLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MapView) {
            view.setPrimaryButtonLoading(isVisible)
        }
    }

    /**
     * Same rule for the secondary button: newest visibility kept.
     */
    override fun setSecondaryButtonVisible(isVisible: Boolean) {
        val command = SetSecondaryButtonVisibleCommand(isVisible)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.setSecondaryButtonVisible(isVisible)
        }
        viewCommands.afterApply(command)
    }

    inner class SetSecondaryButtonVisibleCommand(val isVisible: Boolean) : ViewCommand<MapView>("setSecondaryButtonVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MapView) {
            view.setSecondaryButtonVisible(isVisible)
        }
    }

    /**
     * The loading state of the secondary button replays independently of its visibility.
     */
    override fun setSecondaryButtonLoading(isVisible: Boolean) {
        val command = SetSecondaryButtonLoadingCommand(isVisible)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.setSecondaryButtonLoading(isVisible)
        }
        viewCommands.afterApply(command)
    }

    inner class SetSecondaryButtonLoadingCommand(val isVisible: Boolean) : ViewCommand<MapView>("setSecondaryButtonLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MapView) {
            view.setSecondaryButtonLoading(isVisible)
        }
    }

    /**
     * The latest pause button visibility replays to any view that attaches afterwards.
     */
    override fun setPauseButtonVisible(isVisible: Boolean) {
        val command = SetPauseButtonVisibleCommand(isVisible)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.setPauseButtonVisible(isVisible)
        }
        viewCommands.afterApply(command)
    }

    inner class SetPauseButtonVisibleCommand(val isVisible: Boolean) : ViewCommand<MapView>("setPauseButtonVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MapView) {
            view.setPauseButtonVisible(isVisible)
        }
    }

    /**
     * Start image visibility and resource are separate slots, each keeping its newest value.
     */
    override fun setStartImageVisible(isVisible: Boolean) {
        val command = SetStartImageVisibleCommand(isVisible)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.setStartImageVisible(isVisible)
        }
        viewCommands.afterApply(command)
    }

    inner class SetStartImageVisibleCommand(val isVisible: Boolean) : ViewCommand<MapView>("setStartImageVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MapView) {
            view.setStartImageVisible(isVisible)
        }
    }

    /**
     * resId is an Int passed unchanged and replayed to new views.
     */
    override fun setStartImageRes(resId: Int) {
        val command = SetStartImageResCommand(resId)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.setStartImageRes(resId)
        }
        viewCommands.afterApply(command)
    }

    inner class SetStartImageResCommand(val resId: Int) : ViewCommand<MapView>("setStartImageRes", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MapView) {
            view.setStartImageRes(resId)
        }
    }

    /**
     * The latest rides list is replayed; an empty list replaces an earlier one.
     */
    override fun showRides(items: List<ActiveRideItemViewModel>) {
        val command = ShowRidesCommand(items)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showRides(items)
        }
        viewCommands.afterApply(command)
    }

    inner class ShowRidesCommand(val items: List<ActiveRideItemViewModel>) : ViewCommand<MapView>("showRides", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MapView) {
            view.showRides(items)
        }
    }

    /**
     * The durations list is stored as given and replaces the previous list in the queue.
     */
    override fun setRideDurations(durations: List<String>) {
        val command = SetRideDurationsCommand(durations)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.setRideDurations(durations)
        }
        viewCommands.afterApply(command)
    }

    inner class SetRideDurationsCommand(val durations: List<String>) : ViewCommand<MapView>("setRideDurations", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MapView) {
            view.setRideDurations(durations)
        }
    }

    /**
     * This is state, unlike openSideMenu, which is a one-time event; both can be queued at the
     * same time.
     */
    override fun setSideMenuVisible(visible: Boolean) {
        val command = SetSideMenuVisibleCommand(visible)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.setSideMenuVisible(visible)
        }
        viewCommands.afterApply(command)
    }

    inner class SetSideMenuVisibleCommand(val visible: Boolean) : ViewCommand<MapView>("setSideMenuVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MapView) {
            view.setSideMenuVisible(visible)
        }
    }

    /**
     * The banners visibility flag replays to views that attach later.
     */
    override fun setBannersVisible(visible: Boolean) {
        val command = SetBannersVisibleCommand(visible)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.setBannersVisible(visible)
        }
        viewCommands.afterApply(command)
    }

    inner class SetBannersVisibleCommand(val visible: Boolean) : ViewCommand<MapView>("setBannersVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MapView) {
            view.setBannersVisible(visible)
        }
    }

    /**
     * The newest ride starter visibility value is kept.
     */
    override fun setRideStarterVisible(visible: Boolean) {
        val command = SetRideStarterVisibleCommand(visible)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.setRideStarterVisible(visible)
        }
        viewCommands.afterApply(command)
    }

    inner class SetRideStarterVisibleCommand(val visible: Boolean) : ViewCommand<MapView>("setRideStarterVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MapView) {
            view.setRideStarterVisible(visible)
        }
    }

    /**
     * Promos visibility is kept in its own slot.
     */
    override fun setPromosVisible(visible: Boolean) {
        val command = SetPromosVisibleCommand(visible)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.setPromosVisible(visible)
        }
        viewCommands.afterApply(command)
    }

    inner class SetPromosVisibleCommand(val visible: Boolean) : ViewCommand<MapView>("setPromosVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MapView) {
            view.setPromosVisible(visible)
        }
    }

    /**
     * Bookings visibility is separate from showBookings, which holds the list itself.
     */
    override fun setBookingsVisible(visible: Boolean) {
        val command = SetBookingsVisibleCommand(visible)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.setBookingsVisible(visible)
        }
        viewCommands.afterApply(command)
    }

    inner class SetBookingsVisibleCommand(val visible: Boolean) : ViewCommand<MapView>("setBookingsVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MapView) {
            view.setBookingsVisible(visible)
        }
    }

    /**
     * The latest radar button visibility value replays on attach.
     */
    override fun setRadarButtonVisible(visible: Boolean) {
        val command = SetRadarButtonVisibleCommand(visible)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.setRadarButtonVisible(visible)
        }
        viewCommands.afterApply(command)
    }

    inner class SetRadarButtonVisibleCommand(val visible: Boolean) : ViewCommand<MapView>("setRadarButtonVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MapView) {
            view.setRadarButtonVisible(visible)
        }
    }

    /**
     * The String overload records a ShowMessage2Command, so its last message is replayed
     * separately from the Int-and-flag overload.
     */
    override fun showMessage(message: String) {
        val command = ShowMessage2Command(message)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showMessage(message)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Replayed to every new view until another showMessage(String) call evicts it.
     */
    inner class ShowMessage2Command(val message: String) : ViewCommand<MapView>("showMessage", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MapView) {
            view.showMessage(message)
        }
    }

    /**
     * The active rides visibility flag is state, replayed to later views.
     */
    override fun setActiveRidesVisible(visible: Boolean) {
        val command = SetActiveRidesVisibleCommand(visible)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.setActiveRidesVisible(visible)
        }
        viewCommands.afterApply(command)
    }

    inner class SetActiveRidesVisibleCommand(val visible: Boolean) : ViewCommand<MapView>("setActiveRidesVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MapView) {
            view.setActiveRidesVisible(visible)
        }
    }

    /**
     * The newest scooter details visibility value is kept.
     */
    override fun setScooterDetailsVisible(visible: Boolean) {
        val command = SetScooterDetailsVisibleCommand(visible)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.setScooterDetailsVisible(visible)
        }
        viewCommands.afterApply(command)
    }

    inner class SetScooterDetailsVisibleCommand(val visible: Boolean) : ViewCommand<MapView>("setScooterDetailsVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MapView) {
            view.setScooterDetailsVisible(visible)
        }
    }

    /**
     * One-time: a toast requested while detached is shown once when a view attaches, and not again
     * afterwards.
     */
    override fun showToast(message: String) {
        val command = ShowToastCommand(message)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showToast(message)
        }
        viewCommands.afterApply(command)
    }

    inner class ShowToastCommand(val message: String) : ViewCommand<MapView>("showToast", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MapView) {
            view.showToast(message)
        }
    }

    /**
     * The map loading flag replays, so a reattached view receives the last loading state.
     */
    override fun setMapLoading(visible: Boolean) {
        val command = SetMapLoadingCommand(visible)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.setMapLoading(visible)
        }
        viewCommands.afterApply(command)
    }

    inner class SetMapLoadingCommand(val visible: Boolean) : ViewCommand<MapView>("setMapLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MapView) {
            view.setMapLoading(visible)
        }
    }

    /**
     * Separate from openRideHistory; each has its own one-time command.
     */
    override fun openHistory() {
        val command = OpenHistoryCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.openHistory()
        }
        viewCommands.afterApply(command)
    }

    inner class OpenHistoryCommand() : ViewCommand<MapView>("openHistory", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MapView) {
            view.openHistory()
        }
    }

    /**
     * Delivered once per call; several calls while detached queue in order.
     */
    override fun showError(message: String) {
        val command = ShowErrorCommand(message)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showError(message)
        }
        viewCommands.afterApply(command)
    }

    inner class ShowErrorCommand(val message: String) : ViewCommand<MapView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MapView) {
            view.showError(message)
        }
    }

    /**
     * The last enabled value is replayed to any later view.
     */
    override fun setCenterOnUserEnabled(enabled: Boolean) {
        val command = SetCenterOnUserEnabledCommand(enabled)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.setCenterOnUserEnabled(enabled)
        }
        viewCommands.afterApply(command)
    }

    inner class SetCenterOnUserEnabledCommand(val enabled: Boolean) : ViewCommand<MapView>("setCenterOnUserEnabled", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MapView) {
            view.setCenterOnUserEnabled(enabled)
        }
    }

    /**
     * This is state, kept apart from the one-time showOnBoarding event.
     */
    override fun setOnboardingVisible(visible: Boolean) {
        val command = SetOnboardingVisibleCommand(visible)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.setOnboardingVisible(visible)
        }
        viewCommands.afterApply(command)
    }

    inner class SetOnboardingVisibleCommand(val visible: Boolean) : ViewCommand<MapView>("setOnboardingVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MapView) {
            view.setOnboardingVisible(visible)
        }
    }

    /**
     * A one-time request, removed after its first delivery.
     */
    override fun showProblem() {
        val command = ShowProblemCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showProblem()
        }
        viewCommands.afterApply(command)
    }

    inner class ShowProblemCommand() : ViewCommand<MapView>("showProblem", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MapView) {
            view.showProblem()
        }
    }

    /**
     * The filter mode is stored and replayed; the newest mode replaces older ones.
     */
    override fun setFilterMode(filterMode: MapFilterMode) {
        val command = SetFilterModeCommand(filterMode)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.setFilterMode(filterMode)
        }
        viewCommands.afterApply(command)
    }

    inner class SetFilterModeCommand(val filterMode: MapFilterMode) : ViewCommand<MapView>("setFilterMode", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MapView) {
            view.setFilterMode(filterMode)
        }
    }

    /**
     * The latest compass visibility value is kept for replay.
     */
    override fun setCompassVisible(visible: Boolean) {
        val command = SetCompassVisibleCommand(visible)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.setCompassVisible(visible)
        }
        viewCommands.afterApply(command)
    }

    inner class SetCompassVisibleCommand(val visible: Boolean) : ViewCommand<MapView>("setCompassVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MapView) {
            view.setCompassVisible(visible)
        }
    }

    /**
     * The dialog mode travels with the command; the dialog request is delivered once.
     */
    override fun showDialog(mode: AlertDialogMode) {
        val command = ShowDialogCommand(mode)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showDialog(mode)
        }
        viewCommands.afterApply(command)
    }

    inner class ShowDialogCommand(val mode: AlertDialogMode) : ViewCommand<MapView>("showDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MapView) {
            view.showDialog(mode)
        }
    }

    /**
     * The bannerId string is stored; a detached request opens that banner once when a view
     * attaches.
     */
    override fun openWebBanner(bannerId: String) {
        val command = OpenWebBannerCommand(bannerId)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.openWebBanner(bannerId)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Like every one-time command here, it is removed by afterApply after its first delivery,
     * whether live or on replay.
     */
    inner class OpenWebBannerCommand(val bannerId: String) : ViewCommand<MapView>("openWebBanner", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MapView) {
            view.openWebBanner(bannerId)
        }
    }
}

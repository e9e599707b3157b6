/*
 * Records every call made on AccountView so the screen can be rebuilt when a view attaches or
 * reattaches, and passes each call on to the views attached right now. Each interface method wraps
 * its arguments in a ViewCommand and hands it to the inherited command queue through beforeApply.
 * It then calls the same method on every attached view and reports back through afterApply. The
 * strategy class given to each command decides what the queue keeps: state-like calls keep only
 * their latest copy, while one-shot events are dropped once delivered. Every method follows that
 * same order, so a new AccountView method needs a matching command and override here.
 */
package io.zendaro.client.ui.account

import io.zendaro.client.data.network.dto.NewsBanner
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * Serves as the AccountView the presenter calls; views holds the real views attached through the
 * MvpViewState base, and viewCommands is the queue replayed into each newly attached view.
 */
class `AccountView$$State` : MvpViewState<AccountView>(), AccountView {

    /**
     * Holds the phone string for replay; under AddToEndSingleStrategy a newer PhoneCommand
     * replaces any queued one, so after showPhone("1") and then showPhone("2") a freshly attached
     * view receives only "2".
     */
    inner class PhoneCommand(
            val phone: String
    ) : ViewCommand<AccountView>(
            "phone",
            AddToEndSingleStrategy::class.java
    ) {
        /**
         * Called by the queue when replaying into a view that attaches after the original call.
         */
        override fun apply(view: AccountView) {
            view.showPhone(phone)
        }
    }

    override fun showPhone(phone: String) {
        val command = PhoneCommand(phone)
        // Queued before the view check, so the call is kept even when no view is attached and is
        // replayed later.
        viewCommands.beforeApply(command)
        // With no view attached, afterApply is skipped and the command waits in the queue under
        // its strategy until a view attaches.
        if (hasNotView()) return
        for (view in views) view.showPhone(phone)
        // Lets the strategy act after delivery; for the AddToEndSingleStrategy commands here the
        // command stays queued for later replays.
        viewCommands.afterApply(command)
    }

    /**
     * Same pattern as PhoneCommand, so only the latest name survives in the queue.
     */
    inner class NameCommand(
            val name: String
    ) : ViewCommand<AccountView>(
            "name",
            AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: AccountView) {
            view.showName(name)
        }
    }

    override fun showName(name: String) {
        val command = NameCommand(name)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showName(name)
        viewCommands.afterApply(command)
    }

    /**
     * Keeps only the latest activated flag, so a reattached view gets the current state rather
     * than every toggle.
     */
    inner class NameActivatedCommand(
            val activated: Boolean
    ) : ViewCommand<AccountView>(
            "nameActivated",
            AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: AccountView) {
            view.setNameActivated(activated)
        }
    }

    override fun setNameActivated(activated: Boolean) {
        val command = NameActivatedCommand(activated)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.setNameActivated(activated)
        viewCommands.afterApply(command)
    }

    /**
     * Only the latest visibility value is replayed, so a show followed by a hide replays just the
     * hide.
     */
    inner class EditIconVisibleCommand(
            val visible: Boolean
    ) : ViewCommand<AccountView>(
            "editIconVisible",
            AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: AccountView) {
            view.setEditIconVisible(visible)
        }
    }

    override fun setEditIconVisible(visible: Boolean) {
        val command = EditIconVisibleCommand(visible)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.setEditIconVisible(visible)
        viewCommands.afterApply(command)
    }

    /**
     * The progress indicator state is restored on reattach from the last value sent, not from the
     * sequence of calls.
     */
    inner class ProgressVisibleCommand(
            val visible: Boolean
    ) : ViewCommand<AccountView>(
            "progressVisible",
            AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: AccountView) {
            view.setProgressVisible(visible)
        }
    }

    override fun setProgressVisible(visible: Boolean) {
        val command = ProgressVisibleCommand(visible)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.setProgressVisible(visible)
        viewCommands.afterApply(command)
    }

    /**
     * Visibility of the stats filter is kept apart from StatsFilterCommand because the two are
     * different command classes.
     */
    inner class StatsFilterVisibleCommand(
            val visible: Boolean
    ) : ViewCommand<AccountView>(
            "statsFilterVisible",
            AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: AccountView) {
            view.setStatsFilterVisible(visible)
        }
    }

    override fun setStatsFilterVisible(visible: Boolean) {
        val command = StatsFilterVisibleCommand(visible)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.setStatsFilterVisible(visible)
        viewCommands.afterApply(command)
    }

    /**
     * Carries no arguments, so a replay simply calls showStatsFilter again on the new view; the
     * single strategy keeps at most one queued copy.
     */
    inner class StatsFilterCommand(
    ) : ViewCommand<AccountView>(
            "statsFilter",
            AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: AccountView) {
            view.showStatsFilter()
        }
    }

    override fun showStatsFilter() {
        val command = StatsFilterCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showStatsFilter()
        viewCommands.afterApply(command)
    }

    /**
     * Each of the six stats commands carries a String and keeps only its own latest value; because
     * the month and all-time values are separate command classes, updating one never removes
     * another from the queue.
     */
    inner class StatsMonthRidesCommand(
            val rides: String
    ) : ViewCommand<AccountView>(
            "statsMonthRides",
            AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: AccountView) {
            view.showStatsMonthRides(rides)
        }
    }

    override fun showStatsMonthRides(rides: String) {
        val command = StatsMonthRidesCommand(rides)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showStatsMonthRides(rides)
        viewCommands.afterApply(command)
    }

    /**
     * Latest month duration only; replaced in the queue by the next call.
     */
    inner class StatsMonthDurationCommand(
            val duration: String
    ) : ViewCommand<AccountView>(
            "statsMonthDuration",
            AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: AccountView) {
            view.showStatsMonthDuration(duration)
        }
    }

    override fun showStatsMonthDuration(duration: String) {
        val command = StatsMonthDurationCommand(duration)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showStatsMonthDuration(duration)
        viewCommands.afterApply(command)
    }

    /**
     * Latest month distance only; replaced in the queue by the next call.
     */
    inner class StatsMonthDistanceCommand(
            val distance: String
    ) : ViewCommand<AccountView>(
            "statsMonthDistance",
            AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: AccountView) {
            view.showStatsMonthDistance(distance)
        }
    }

    override fun showStatsMonthDistance(distance: String) {
        val command = StatsMonthDistanceCommand(distance)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showStatsMonthDistance(distance)
        viewCommands.afterApply(command)
    }

    /**
     * Latest all-time ride count string; replaced in the queue by the next call.
     */
    inner class StatsAllTimeRidesCommand(
            val rides: String
    ) : ViewCommand<AccountView>(
            "statsAllTimeRides",
            AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: AccountView) {
            view.showStatsAllTimeRides(rides)
        }
    }

    override fun showStatsAllTimeRides(rides: String) {
        val command = StatsAllTimeRidesCommand(rides)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showStatsAllTimeRides(rides)
        viewCommands.afterApply(command)
    }

    /**
     * Latest all-time duration only; replaced in the queue by the next call.
     */
    inner class StatsAllTimeDurationCommand(
            val duration: String
    ) : ViewCommand<AccountView>(
            "statsAllTimeDuration",
            AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: AccountView) {
            view.showStatsAllTimeDuration(duration)
        }
    }

    override fun showStatsAllTimeDuration(duration: String) {
        val command = StatsAllTimeDurationCommand(duration)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showStatsAllTimeDuration(duration)
        viewCommands.afterApply(command)
    }

    /**
     * Latest all-time distance only; replaced in the queue by the next call.
     */
    inner class StatsAllTimeDistanceCommand(
            val distance: String
    ) : ViewCommand<AccountView>(
            "statsAllTimeDistance",
            AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: AccountView) {
            view.showStatsAllTimeDistance(distance)
        }
    }

    override fun showStatsAllTimeDistance(distance: String) {
        val command = StatsAllTimeDistanceCommand(distance)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showStatsAllTimeDistance(distance)
        viewCommands.afterApply(command)
    }

    /**
     * Stores the banner list as it was passed in, and only the most recent list is kept for
     * replay.
     */
    inner class NewsBannersCommand(
            val banners: List<NewsBanner>
    ) : ViewCommand<AccountView>(
            "newsBanners",
            AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: AccountView) {
            view.showNewsBanners(banners)
        }
    }

    override fun showNewsBanners(banners: List<NewsBanner>) {
        val command = NewsBannersCommand(banners)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showNewsBanners(banners)
        viewCommands.afterApply(command)
    }

    /**
     * Under OneExecutionStateStrategy the command is queued in beforeApply and removed in
     * afterApply, so an error raised while no view is attached is shown once to the next view and
     * then dropped, not on every reattach.
     */
    inner class ShowErrorCommand(
            val message: String
    ) : ViewCommand<AccountView>(
            "showError",
            OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: AccountView) {
            view.showError(message)
        }
    }

    override fun showError(message: String) {
        val command = ShowErrorCommand(message)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        // An empty message is forwarded as is; nothing here filters or merges repeated errors.
        for (view in views) view.showError(message)
        viewCommands.afterApply(command)
    }

    /**
     * A one-shot navigation command following the same one-execution rule as ShowErrorCommand, so
     * reattaching after the edit screen has opened does not open it again.
     */
    inner class OpenEditAccountCommand(
    ) : ViewCommand<AccountView>(
            "openEditAccount",
            OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: AccountView) {
            view.openEditAccount()
        }
    }

    override fun openEditAccount() {
        val command = OpenEditAccountCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.openEditAccount()
        viewCommands.afterApply(command)
    }
}

/*
 * Implements MainView as a buffering proxy between a presenter and its views. Each method wraps
 * its arguments in a ViewCommand, lets the command queue record it under its strategy, then
 * forwards the call to every attached view. The setter commands use AddToEndSingleStrategy, so a
 * new entry replaces the earlier queued entry of the same command, and a newly attached view is
 * brought up to date by replaying them. Every other command uses OneExecutionStateStrategy, which
 * holds a command until it has been applied once. Each method must call beforeApply before
 * checking for views and afterApply only after delivery, or commands would be lost or never
 * cleared.
 */
package io.zendaro.client.ui

import android.content.Intent
import io.zendaro.client.models.TopUpValue
import io.zendaro.client.platform.DeepLink
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategy

/**
 * The attached views and the command queue come from MvpViewState. The views collection can be
 * empty, and then calls are only queued.
 */
class `MainView$$State` : MvpViewState<MainView>(), MainView {
    /**
     * Carries the progress flag. apply re-sends it to a view when the queue replays stored
     * commands, for example to a view that reattaches and needs the last value.
     */
    inner class ProgressVisibleCommand(val visible: Boolean) : ViewCommand<MainView>("progressVisible", AddToEndSingleStrategy::class.java) {
        public override fun apply(view: MainView) {
            view.setProgressVisible(visible)
        }
    }

    /**
     * Example: setProgressVisible(true) then setProgressVisible(false) with no view attached
     * leaves only the false command queued, so an attaching view receives a single call with
     * false.
     */
    public override fun setProgressVisible(visible: Boolean) {
        val command = ProgressVisibleCommand(visible)
        // The command is queued before the view check, so it is kept even when no view is attached
        // yet.
        viewCommands.beforeApply(command)

        // With no view the method stops here. The queued command is delivered when a view
        // attaches.
        if (hasNotView()) {
            return
        }

        // Each attached view is called directly rather than through command.apply, with the same
        // effect.
        for (v in views) {
            v.setProgressVisible(visible)
        }
        // afterApply lets the strategy update the queue once delivery has happened. For
        // AddToEndSingle the entry stays for later replay; for OneExecution it is removed.
        viewCommands.afterApply(command)
    }

    /**
     * Follows the same pattern as the progress command, so only the latest bar text is kept for
     * replay.
     */
    inner class AppUpdateBarTextCommand(val text: String) : ViewCommand<MainView>("appUpdateBarText", AddToEndSingleStrategy::class.java) {
        public override fun apply(view: MainView) {
            view.setAppUpdateBarText(text)
        }
    }

    /**
     * If this is called while detached, repeated texts overwrite each other in the queue. For
     * example, "A" then "B" leaves only "B" to replay.
     */
    public override fun setAppUpdateBarText(text: String) {
        val command = AppUpdateBarTextCommand(text)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (v in views) {
            v.setAppUpdateBarText(text)
        }
        viewCommands.afterApply(command)
    }

    /**
     * The label is held as an Int resource id, so the value replayed is the id itself, not
     * resolved text.
     */
    inner class AppUpdateBarButtonCommand(val buttonLabelResId: Int) : ViewCommand<MainView>("appUpdateBarButton", AddToEndSingleStrategy::class.java) {
        public override fun apply(view: MainView) {
            view.setAppUpdateBarButton(buttonLabelResId)
        }
    }

    public override fun setAppUpdateBarButton(buttonLabelResId: Int) {
        val command = AppUpdateBarButtonCommand(buttonLabelResId)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (v in views) {
            v.setAppUpdateBarButton(buttonLabelResId)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Visibility is queued apart from the text and button commands, so each of the three bar
     * setters replays its own latest value independently of the other two.
     */
    inner class AppUpdateBarVisibleCommand(val visible: Boolean) : ViewCommand<MainView>("appUpdateBarVisible", AddToEndSingleStrategy::class.java) {
        public override fun apply(view: MainView) {
            view.setAppUpdateBarVisible(visible)
        }
    }

    public override fun setAppUpdateBarVisible(visible: Boolean) {
        val command = AppUpdateBarVisibleCommand(visible)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (v in views) {
            v.setAppUpdateBarVisible(visible)
        }
        viewCommands.afterApply(command)
    }

    /**
     * A match raised while no view is attached waits in the queue. It is shown once, to the first
     * view that attaches, and then dropped.
     */
    inner class OnRadarScooterMatchCommand(val nickname: String) : ViewCommand<MainView>("onRadarScooterMatch", OneExecutionStateStrategy::class.java) {
        public override fun apply(view: MainView) {
            view.onRadarScooterMatch(nickname)
        }
    }

    public override fun onRadarScooterMatch(nickname: String) {
        val command = OnRadarScooterMatchCommand(nickname)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (v in views) {
            v.onRadarScooterMatch(nickname)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Unlike the commands that carry arguments, this one takes its tag and strategy from the
     * caller. The parameters are not stored; they are only handed to ViewCommand.
     */
    inner class OnGroupRideOnboardingReviewedCommand(tag: String, strategy: Class<out StateStrategy>) : ViewCommand<MainView>(tag, strategy) {
        public override fun apply(view: MainView) {
            view.onGroupRideOnboardingReviewed()
        }
    }

    public override fun onGroupRideOnboardingReviewed() {
        // The tag equals the method name and the strategy is OneExecution, matching the annotation
        // on MainView.
        val command = OnGroupRideOnboardingReviewedCommand("onGroupRideOnboardingReviewed", OneExecutionStateStrategy::class.java)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (v in views) {
            v.onGroupRideOnboardingReviewed()
        }
        viewCommands.afterApply(command)
    }

    inner class OnStartRideScooterOnboardingReviewedCommand(tag: String, strategy: Class<out StateStrategy>) : ViewCommand<MainView>(tag, strategy) {
        public override fun apply(view: MainView) {
            view.onStartRideScooterOnboardingReviewed()
        }
    }

    public override fun onStartRideScooterOnboardingReviewed() {
        val command = OnStartRideScooterOnboardingReviewedCommand("onStartRideScooterOnboardingReviewed", OneExecutionStateStrategy::class.java)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (v in views) {
            v.onStartRideScooterOnboardingReviewed()
        }
        viewCommands.afterApply(command)
    }

    inner class OnStartRideBikeOnboardingReviewedCommand(tag: String, strategy: Class<out StateStrategy>) : ViewCommand<MainView>(tag, strategy) {
        public override fun apply(view: MainView) {
            view.onStartRideBikeOnboardingReviewed()
        }
    }

    public override fun onStartRideBikeOnboardingReviewed() {
        val command = OnStartRideBikeOnboardingReviewedCommand("onStartRideBikeOnboardingReviewed", OneExecutionStateStrategy::class.java)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (v in views) {
            v.onStartRideBikeOnboardingReviewed()
        }
        viewCommands.afterApply(command)
    }

    /**
     * The queued command keeps a reference to the Intent until it has been delivered, so an intent
     * that arrives while the screen is detached is handled once a view attaches.
     */
    inner class HandleNfcTagCommand(val intent: Intent) : ViewCommand<MainView>("handleNfcTag", OneExecutionStateStrategy::class.java) {
        public override fun apply(view: MainView) {
            view.handleNfcTag(intent)
        }
    }

    /**
     * Several intents received while detached are each queued, because OneExecution appends rather
     * than replaces, and they are handled in arrival order.
     */
    public override fun handleNfcTag(intent: Intent) {
        val command = HandleNfcTagCommand(intent)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (v in views) {
            v.handleNfcTag(intent)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Push intents get the same one-time delivery as NFC intents.
     */
    inner class HandlePushNotificationsCommand(val intent: Intent) : ViewCommand<MainView>("handlePushNotifications", OneExecutionStateStrategy::class.java) {
        public override fun apply(view: MainView) {
            view.handlePushNotifications(intent)
        }
    }

    public override fun handlePushNotifications(intent: Intent) {
        val command = HandlePushNotificationsCommand(intent)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (v in views) {
            v.handlePushNotifications(intent)
        }
        viewCommands.afterApply(command)
    }

    inner class OpenUpdateRequiredCommand(tag: String, strategy: Class<out StateStrategy>) : ViewCommand<MainView>(tag, strategy) {
        public override fun apply(view: MainView) {
            view.openUpdateRequired()
        }
    }

    /**
     * If several calls arrive while detached, each one is queued and each is delivered once.
     */
    public override fun openUpdateRequired() {
        val command = OpenUpdateRequiredCommand("openUpdateRequired", OneExecutionStateStrategy::class.java)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (v in views) {
            v.openUpdateRequired()
        }
        viewCommands.afterApply(command)
    }

    /**
     * The DeepLink is held as given until the command runs.
     */
    inner class OpenDeepLinkCommand(val link: DeepLink) : ViewCommand<MainView>("openDeepLink", OneExecutionStateStrategy::class.java) {
        public override fun apply(view: MainView) {
            view.openDeepLink(link)
        }
    }

    public override fun openDeepLink(link: DeepLink) {
        val command = OpenDeepLinkCommand(link)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (v in views) {
            v.openDeepLink(link)
        }
        viewCommands.afterApply(command)
    }

    /**
     * A null id or title is stored and forwarded unchanged.
     */
    inner class OpenNewsDetailsCommand(val newsId: String?, val newsTitle: String?) : ViewCommand<MainView>("openNewsDetails", OneExecutionStateStrategy::class.java) {
        public override fun apply(view: MainView) {
            view.openNewsDetails(newsId, newsTitle)
        }
    }

    public override fun openNewsDetails(newsId: String?, newsTitle: String?) {
        val command = OpenNewsDetailsCommand(newsId, newsTitle)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (v in views) {
            v.openNewsDetails(newsId, newsTitle)
        }
        viewCommands.afterApply(command)
    }

    inner class OpenPhoneFragmentCommand(tag: String, strategy: Class<out StateStrategy>) : ViewCommand<MainView>(tag, strategy) {
        public override fun apply(view: MainView) {
            view.openPhoneFragment()
        }
    }

    public override fun openPhoneFragment() {
        val command = OpenPhoneFragmentCommand("openPhoneFragment", OneExecutionStateStrategy::class.java)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (v in views) {
            v.openPhoneFragment()
        }
        viewCommands.afterApply(command)
    }

    inner class GoBackToMapCommand(tag: String, strategy: Class<out StateStrategy>) : ViewCommand<MainView>(tag, strategy) {
        public override fun apply(view: MainView) {
            view.goBackToMap()
        }
    }

    public override fun goBackToMap() {
        val command = GoBackToMapCommand("goBackToMap", OneExecutionStateStrategy::class.java)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (v in views) {
            v.goBackToMap()
        }
        viewCommands.afterApply(command)
    }

    inner class OpenMarketCommand(tag: String, strategy: Class<out StateStrategy>) : ViewCommand<MainView>(tag, strategy) {
        public override fun apply(view: MainView) {
            view.openMarket()
        }
    }

    public override fun openMarket() {
        val command = OpenMarketCommand("openMarket", OneExecutionStateStrategy::class.java)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (v in views) {
            v.openMarket()
        }
        viewCommands.afterApply(command)
    }

    inner class OpenWalletCommand(tag: String, strategy: Class<out StateStrategy>) : ViewCommand<MainView>(tag, strategy) {
        public override fun apply(view: MainView) {
            view.openWallet()
        }
    }

    /**
     * Navigation commands like this one are removed after delivery, so reattaching a view does not
     * reopen the wallet.
     */
    public override fun openWallet() {
        val command = OpenWalletCommand("openWallet", OneExecutionStateStrategy::class.java)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (v in views) {
            v.openWallet()
        }
        viewCommands.afterApply(command)
    }

    inner class ExitAppCommand(tag: String, strategy: Class<out StateStrategy>) : ViewCommand<MainView>(tag, strategy) {
        public override fun apply(view: MainView) {
            view.exitApp()
        }
    }

    /**
     * An exit requested while no view is attached is not dropped. It runs when a view next
     * attaches.
     */
    public override fun exitApp() {
        val command = ExitAppCommand("exitApp", OneExecutionStateStrategy::class.java)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (v in views) {
            v.exitApp()
        }
        viewCommands.afterApply(command)
    }

    inner class ShowCardVerifySuccessCommand(tag: String, strategy: Class<out StateStrategy>) : ViewCommand<MainView>(tag, strategy) {
        public override fun apply(view: MainView) {
            view.showCardVerifySuccess()
        }
    }

    public override fun showCardVerifySuccess() {
        val command = ShowCardVerifySuccessCommand("showCardVerifySuccess", OneExecutionStateStrategy::class.java)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (v in views) {
            v.showCardVerifySuccess()
        }
        viewCommands.afterApply(command)
    }

    /**
     * General error messages use one-time delivery, so a message already shown is not shown again
     * when the view reattaches.
     */
    inner class ShowErrorCommand(val message: String) : ViewCommand<MainView>("showError", OneExecutionStateStrategy::class.java) {
        public override fun apply(view: MainView) {
            view.showError(message)
        }
    }

    public override fun showError(message: String) {
        val command = ShowErrorCommand(message)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (v in views) {
            v.showError(message)
        }
        viewCommands.afterApply(command)
    }

    inner class ShowCardVerifyErrorCommand(val message: String) : ViewCommand<MainView>("showCardVerifyError", OneExecutionStateStrategy::class.java) {
        public override fun apply(view: MainView) {
            view.showCardVerifyError(message)
        }
    }

    /**
     * The card verification error text is kept exactly as passed and shown once.
     */
    public override fun showCardVerifyError(message: String) {
        val command = ShowCardVerifyErrorCommand(message)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (v in views) {
            v.showCardVerifyError(message)
        }
        viewCommands.afterApply(command)
    }

    /**
     * As with the other argument-free commands, the tag and strategy are supplied where the
     * instance is built below.
     */
    inner class ShowLowWalletBalanceCommand(tag: String, strategy: Class<out StateStrategy>) : ViewCommand<MainView>(tag, strategy) {
        public override fun apply(view: MainView) {
            view.showLowWalletBalance()
        }
    }

    public override fun showLowWalletBalance() {
        val command = ShowLowWalletBalanceCommand("showLowWalletBalance", OneExecutionStateStrategy::class.java)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (v in views) {
            v.showLowWalletBalance()
        }
        viewCommands.afterApply(command)
    }

    /**
     * Keeps the TopUpValue object until the command is delivered.
     */
    inner class ShowTopUpWalletSuccessCommand(val value: TopUpValue) : ViewCommand<MainView>("showTopUpWalletSuccess", OneExecutionStateStrategy::class.java) {
        public override fun apply(view: MainView) {
            view.showTopUpWalletSuccess(value)
        }
    }

    public override fun showTopUpWalletSuccess(value: TopUpValue) {
        val command = ShowTopUpWalletSuccessCommand(value)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (v in views) {
            v.showTopUpWalletSuccess(value)
        }
        viewCommands.afterApply(command)
    }

    inner class ShowTopUpWalletErrorCommand(val message: String) : ViewCommand<MainView>("showTopUpWalletError", OneExecutionStateStrategy::class.java) {
        public override fun apply(view: MainView) {
            view.showTopUpWalletError(message)
        }
    }

    /**
     * This is the error counterpart of showTopUpWalletSuccess. It follows the same order: queue,
     * deliver to each view, then let the strategy clear the entry.
     */
    public override fun showTopUpWalletError(message: String) {
        val command = ShowTopUpWalletErrorCommand(message)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (v in views) {
            v.showTopUpWalletError(message)
        }
        viewCommands.afterApply(command)
    }
}

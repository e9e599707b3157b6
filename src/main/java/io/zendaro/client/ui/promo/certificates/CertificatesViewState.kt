/*
 * Records every CertificatesView call as a command and forwards it to the attached views, so a
 * presenter can talk to the screen even while no view is attached. Each method follows the same
 * order: it builds the command, passes it to viewCommands.beforeApply so it is queued by its
 * strategy, and returns early when no view is attached. Otherwise it calls every view and then
 * afterApply. The inner command classes carry the arguments and replay them through apply when
 * Moxy restores state to a view that attaches later.
 */
package io.zendaro.client.ui.promo.certificates

import io.zendaro.client.data.network.dto.NewsBanner
import io.zendaro.client.data.network.dto.Promo
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * Moxy view state for CertificatesView; views is the set of currently attached views, inherited
 * from MvpViewState.
 */
class CertificatesViewState() : MvpViewState<CertificatesView>(), CertificatesView {
    override fun showError(message: String) {
        val command = ShowErrorCommand(message)
        // Queueing happens before the view check, so a call made while the screen is detached is
        // still kept and delivered once a view attaches.
        viewCommands.beforeApply(command)
        // With no view the method stops here and afterApply is skipped; a one-execution command
        // therefore stays queued until a view receives it.
        if (hasNotView()) {
            return
        }
        // Each attached view receives the call directly; the queued command is not used on this
        // path.
        for (vw in views) {
            vw.showError(message)
        }
        // afterApply runs only after all views were called; for a one-execution strategy it
        // removes the command so it is not replayed.
        viewCommands.afterApply(command)
    }

    /**
     * Progress uses add-to-end-single: calling with true and then with false leaves only the false
     * command queued, so a reattached view sees the latest value.
     */
    override fun setProgressVisible(visible: Boolean) {
        val command = ProgressVisibleCommand(visible)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (vw in views) {
            vw.setProgressVisible(visible)
        }
        viewCommands.afterApply(command)
    }

    /**
     * The URL is captured in the command, so a link requested while detached opens when the next
     * view attaches and is then dropped.
     */
    override fun openWebLink(url: String) {
        val command = OpenWebLinkCommand(url)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (vw in views) {
            vw.openWebLink(url)
        }
        viewCommands.afterApply(command)
    }

    override fun setKeyboardVisible(visible: Boolean) {
        val command = KeyboardVisibleCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (vw in views) {
            // Always hides the keyboard, whatever the argument
            vw.setKeyboardVisible(false)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Takes no arguments; its command exists only to deliver the invite navigation once.
     */
    override fun openInvite() {
        val command = OpenInviteCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (vw in views) {
            vw.openInvite()
        }
        viewCommands.afterApply(command)
    }

    override fun setPromoGiftVisible(visible: Boolean) {
        val command = PromoGiftVisibleCommand(visible)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (vw in views) {
            vw.setPromoGiftVisible(visible)
        }
        viewCommands.afterApply(command)
    }

    override fun setDescriptionVisible(visible: Boolean) {
        val command = DescriptionVisibleCommand(visible)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (vw in views) {
            vw.setDescriptionVisible(visible)
        }
        viewCommands.afterApply(command)
    }

    /**
     * The command keeps the list it was given, and only the newest such command survives in the
     * queue.
     */
    override fun showPromos(promos: List<Promo>) {
        val command = PromosCommand(promos)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (vw in views) {
            vw.showPromos(promos)
        }
        viewCommands.afterApply(command)
    }

    /**
     * One-execution, so the success notice is not shown again when the screen is rebuilt.
     */
    override fun showActivateSuccess() {
        val command = ShowActivateSuccessCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (vw in views) {
            vw.showActivateSuccess()
        }
        viewCommands.afterApply(command)
    }

    /**
     * Banner content and banner visibility are separate latest-only commands, so a restored view
     * gets both the last list and the last visibility.
     */
    override fun showNewsBanners(banners: List<NewsBanner>) {
        val command = NewsBannersCommand(banners)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (vw in views) {
            vw.showNewsBanners(banners)
        }
        viewCommands.afterApply(command)
    }

    override fun setNewsBannersVisible(visible: Boolean) {
        val command = NewsBannersVisibleCommand(visible)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (vw in views) {
            vw.setNewsBannersVisible(visible)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Clearing the typed code is a one-off action and is not replayed to a later view.
     */
    override fun clearPromoCode() {
        val command = ClearPromoCodeCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (vw in views) {
            vw.clearPromoCode()
        }
        viewCommands.afterApply(command)
    }

    /**
     * The first constructor argument is the command's tag and the second is its strategy class,
     * which matches the annotation on the corresponding CertificatesView method.
     */
    inner class ShowErrorCommand(val message: String) : ViewCommand<CertificatesView>(
        "showError",
        OneExecutionStateStrategy::class.java
    ) {
        /**
         * Moxy calls this when it replays the queued command to a view, using the message stored
         * at creation.
         */
        override fun apply(vw: CertificatesView) {
            vw.showError(message)
        }
    }

    inner class ProgressVisibleCommand(val visible: Boolean) : ViewCommand<CertificatesView>(
        "progressVisible",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(vw: CertificatesView) {
            vw.setProgressVisible(visible)
        }
    }

    inner class OpenWebLinkCommand(val url: String) : ViewCommand<CertificatesView>(
        "openWebLink",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(vw: CertificatesView) {
            vw.openWebLink(url)
        }
    }

    inner class KeyboardVisibleCommand : ViewCommand<CertificatesView>(
        "keyboardVisible",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(vw: CertificatesView) {
            vw.setKeyboardVisible(false)
        }
    }

    inner class OpenInviteCommand : ViewCommand<CertificatesView>(
        "openInvite",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(vw: CertificatesView) {
            vw.openInvite()
        }
    }

    inner class PromoGiftVisibleCommand(val visible: Boolean) : ViewCommand<CertificatesView>(
        "promoGiftVisible",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(vw: CertificatesView) {
            vw.setPromoGiftVisible(visible)
        }
    }

    inner class DescriptionVisibleCommand(val visible: Boolean) : ViewCommand<CertificatesView>(
        "descriptionVisible",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(vw: CertificatesView) {
            vw.setDescriptionVisible(visible)
        }
    }

    /**
     * Add-to-end-single replaces any earlier PromosCommand in the queue, so repeated loads never
     * pile up.
     */
    inner class PromosCommand(val promos: List<Promo>) : ViewCommand<CertificatesView>(
        "promos",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(vw: CertificatesView) {
            vw.showPromos(promos)
        }
    }

    inner class ShowActivateSuccessCommand : ViewCommand<CertificatesView>(
        "showActivateSuccess",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(vw: CertificatesView) {
            vw.showActivateSuccess()
        }
    }

    inner class NewsBannersCommand(val banners: List<NewsBanner>) : ViewCommand<CertificatesView>(
        "newsBanners",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(vw: CertificatesView) {
            vw.showNewsBanners(banners)
        }
    }

    inner class NewsBannersVisibleCommand(val visible: Boolean) : ViewCommand<CertificatesView>(
        "newsBannersVisible",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(vw: CertificatesView) {
            vw.setNewsBannersVisible(visible)
        }
    }

    inner class ClearPromoCodeCommand : ViewCommand<CertificatesView>(
        "clearPromoCode",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(vw: CertificatesView) {
            vw.clearPromoCode()
        }
    }
}

/*
 * View state that the presenter talks to in place of the fragment. Each call becomes a command,
 * which its strategy places in a queue before the command is forwarded to every attached view.
 * With no view attached, the command is only recorded, and the queue is replayed when a view
 * attaches again, for example after the fragment's view is recreated.
 */
package io.zendaro.client.ui.login

import io.zendaro.client.data.network.dto.Phone
import io.zendaro.client.models.UserLocale
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

open class `LoginPhoneView$$State` : MvpViewState<LoginPhoneView>(), LoginPhoneView {

    /**
     * beforeApply has to run before the hasNotView check so the command is stored even while no
     * view is attached. afterApply runs only after delivery, and that is where a one-shot command
     * leaves the queue.
     */
    override fun setKeyboardVisible(visible: Boolean) {
        val command = KeyboardVisibleCommand(visible)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.setKeyboardVisible(visible) }
        viewCommands.afterApply(command)
    }

    /**
     * One-shot: if no view is attached, the error waits in the queue and is delivered once on
     * attach. After that it is removed, so later reattachments do not show it again.
     */
    override fun showError(message: String) {
        val command = ShowErrorCommand(message)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showError(message) }
        viewCommands.afterApply(command)
    }

    /**
     * Navigation is one-shot, so a reattached view is not sent to the confirm screen a second
     * time.
     */
    override fun openPhoneConfirm(phone: Phone) {
        val command = DoOpenPhoneConfirmCommand(phone)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.openPhoneConfirm(phone) }
        viewCommands.afterApply(command)
    }

    override fun openWebPage(url: String) {
        val command = DoOpenWebPageCommand(url)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.openWebPage(url) }
        viewCommands.afterApply(command)
    }

    /**
     * Keep-latest: an earlier queued command of the same kind is dropped first, so only the newest
     * enabled state is replayed.
     */
    override fun setProceedButtonEnabled(enabled: Boolean) {
        val command = ProceedButtonEnabledCommand(enabled)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.setProceedButtonEnabled(enabled) }
        viewCommands.afterApply(command)
    }

    override fun showProceedProgress(inProgress: Boolean) {
        val command = ProceedButtonProgressCommand(inProgress)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showProceedProgress(inProgress) }
        viewCommands.afterApply(command)
    }

    /**
     * The locale, pinned codes and country code below are all keep-latest state. A new view
     * receives each of them again, in their queue order.
     */
    override fun setCountryLocale(locale: UserLocale) {
        val command = CountryChooserLocaleCommand(locale)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.setCountryLocale(locale) }
        viewCommands.afterApply(command)
    }

    override fun setPinnedIsos(isos: List<String>) {
        val command = CountryChooserPinnedIsoCommand(isos)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.setPinnedIsos(isos) }
        viewCommands.afterApply(command)
    }

    override fun setCountryCode(code: Int) {
        val command = CountryCodeCommand(code)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.setCountryCode(code) }
        viewCommands.afterApply(command)
    }

    /**
     * The string is the command's tag. The strategy class decides how the command sits in the
     * queue: AddToEndSingle keeps one latest entry per kind, and OneExecution removes the entry
     * after it has been applied.
     */
    inner class KeyboardVisibleCommand(val visible: Boolean) :
            ViewCommand<LoginPhoneView>("keyboardVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LoginPhoneView) = view.setKeyboardVisible(visible)
    }

    inner class ShowErrorCommand(val message: String) :
            ViewCommand<LoginPhoneView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: LoginPhoneView) = view.showError(message)
    }

    inner class DoOpenPhoneConfirmCommand(val phone: Phone) :
            ViewCommand<LoginPhoneView>("doOpenPhoneConfirm", OneExecutionStateStrategy::class.java) {
        override fun apply(view: LoginPhoneView) = view.openPhoneConfirm(phone)
    }

    inner class DoOpenWebPageCommand(val url: String) :
            ViewCommand<LoginPhoneView>("doOpenWebPage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: LoginPhoneView) = view.openWebPage(url)
    }

    inner class ProceedButtonEnabledCommand(val enabled: Boolean) :
            ViewCommand<LoginPhoneView>("proceedButtonEnabled", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LoginPhoneView) = view.setProceedButtonEnabled(enabled)
    }

    /**
     * The progress field is delivered to showProceedProgress.
     */
    inner class ProceedButtonProgressCommand(val progress: Boolean) :
            ViewCommand<LoginPhoneView>("proceedButtonProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LoginPhoneView) = view.showProceedProgress(progress)
    }

    inner class CountryChooserLocaleCommand(val locale: UserLocale) :
            ViewCommand<LoginPhoneView>("countryChooserLocale", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LoginPhoneView) = view.setCountryLocale(locale)
    }

    inner class CountryChooserPinnedIsoCommand(val isos: List<String>) :
            ViewCommand<LoginPhoneView>("countryChooserPinnedIso", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LoginPhoneView) = view.setPinnedIsos(isos)
    }

    inner class CountryCodeCommand(val countryCode: Int) :
            ViewCommand<LoginPhoneView>("countryCode", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LoginPhoneView) = view.setCountryCode(countryCode)
    }
}

/*
 * Records every call on EditAccountView as a Moxy command and forwards it to the attached views,
 * so screen state survives while no view is attached. Each method builds its command and lets the
 * command's strategy update the shared viewCommands queue. It returns early when no view is
 * attached; otherwise it calls the same method on every view and lets the strategy finish.
 * AddToEndSingleStrategy commands stay queued as the latest value per command class and are
 * replayed on attach. OneExecutionStateStrategy commands leave the queue once they have been
 * delivered.
 */
package io.zendaro.client.ui.account.edit

import io.zendaro.client.data.network.dto.Phone
import io.zendaro.client.models.UserLocale
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategy

/**
 * Implements the view interface itself, so callers use it exactly as they would use the screen.
 */
class EditAccountViewState : MvpViewState<EditAccountView>(), EditAccountView {

    override fun openAccount() {
        val command = OpenAccountCommand("openAccount", OneExecutionStateStrategy::class.java)
        // beforeApply runs before the view check, so the command is queued even while the screen
        // is detached; with OneExecutionStateStrategy it stays queued until a view attaches and
        // receives it.
        viewCommands.beforeApply(command)

        // Returning here skips afterApply, which is what leaves a one-shot command in the queue
        // for the next view that attaches.
        if (hasNotView()) return

        views.forEach { view -> view.openAccount() }

        // For OneExecutionStateStrategy, afterApply removes the delivered command, so openAccount
        // does not fire again after a reattach.
        viewCommands.afterApply(command)
    }

    /**
     * Each setter below follows the same order as openAccount; only the strategy of its command
     * differs.
     */
    override fun setCountryChooserLocale(locale: UserLocale) {
        val command = CountryChooserLocaleCommand(locale)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { view -> view.setCountryChooserLocale(locale) }

        viewCommands.afterApply(command)
    }

    override fun setCountryChooserPinnedIso(isoCodes: List<String>) {
        val command = CountryChooserPinnedIsoCommand(isoCodes)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { view -> view.setCountryChooserPinnedIso(isoCodes) }

        viewCommands.afterApply(command)
    }

    /**
     * An error message is one-shot: it is shown once to the attached views, or held until a view
     * attaches if none is attached.
     */
    override fun showError(message: String) {
        val command = ShowErrorCommand(message)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { view -> view.showError(message) }

        viewCommands.afterApply(command)
    }

    /**
     * Example: setName("A") then setName("B") while detached leaves only NameCommand("B") in the
     * queue, because AddToEndSingleStrategy drops the earlier command of the same class. On
     * attach, the view gets setName("B") once.
     */
    override fun setName(name: String) {
        val command = NameCommand(name)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { view -> view.setName(name) }

        viewCommands.afterApply(command)
    }

    override fun setProgressVisible(visible: Boolean) {
        val command = ProgressVisibleCommand(visible)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { view -> view.setProgressVisible(visible) }

        viewCommands.afterApply(command)
    }

    override fun setPhoneNumber(value: String) {
        val command = PhoneNumberCommand(value)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { view -> view.setPhoneNumber(value) }

        viewCommands.afterApply(command)
    }

    override fun setCountryCode(value: Int) {
        val command = CountryCodeCommand(value)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { view -> view.setCountryCode(value) }

        viewCommands.afterApply(command)
    }

    override fun setPhoneErrorVisible(value: Boolean) {
        val command = PhoneErrorVisibleCommand(value)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { view -> view.setPhoneErrorVisible(value) }

        viewCommands.afterApply(command)
    }

    override fun setSaveButtonEnabled(value: Boolean) {
        val command = SaveButtonEnabledCommand(value)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { view -> view.setSaveButtonEnabled(value) }

        viewCommands.afterApply(command)
    }

    override fun setKeyboardVisible(value: Boolean) {
        val command = KeyboardVisibleCommand(value)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { view -> view.setKeyboardVisible(value) }

        viewCommands.afterApply(command)
    }

    override fun setSaveButtonProgress(value: Boolean) {
        val command = SaveButtonProgressCommand(value)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { view -> view.setSaveButtonProgress(value) }

        viewCommands.afterApply(command)
    }

    override fun setNameIconVisible(value: Boolean) {
        val command = NameIconVisibleCommand(value)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { view -> view.setNameIconVisible(value) }

        viewCommands.afterApply(command)
    }

    override fun openPhoneConfirm(phone: Phone, countryCode: String) {
        val command = OpenPhoneConfirmCommand(phone, countryCode)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { view -> view.openPhoneConfirm(phone, countryCode) }

        viewCommands.afterApply(command)
    }

    /**
     * Unlike the other commands, its tag and strategy come from the caller; openAccount passes the
     * "openAccount" tag and OneExecutionStateStrategy.
     */
    inner class OpenAccountCommand(tag: String?, strategy: Class<out StateStrategy>) : ViewCommand<EditAccountView>(tag, strategy) {

        override fun apply(view: EditAccountView) {
            view.openAccount()
        }
    }

    /**
     * Every command is a distinct inner class, which matters because AddToEndSingleStrategy
     * matches queued commands by class, not by tag; two methods sharing one class would overwrite
     * each other's queued value.
     */
    inner class CountryChooserLocaleCommand(val locale: UserLocale) : ViewCommand<EditAccountView>("countryChooserLocale", AddToEndSingleStrategy::class.java) {

        override fun apply(view: EditAccountView) {
            view.setCountryChooserLocale(locale)
        }
    }

    /**
     * Holds both arguments so that a confirmation queued while detached reaches the next attached
     * view with the same phone and country code.
     */
    inner class OpenPhoneConfirmCommand(val phone: Phone, val countryCode: String) : ViewCommand<EditAccountView>("openPhoneConfirm", OneExecutionStateStrategy::class.java) {

        override fun apply(view: EditAccountView) {
            view.openPhoneConfirm(phone, countryCode)
        }
    }

    inner class NameIconVisibleCommand(val visible: Boolean) : ViewCommand<EditAccountView>("nameIconVisible", AddToEndSingleStrategy::class.java) {

        override fun apply(view: EditAccountView) {
            view.setNameIconVisible(visible)
        }
    }

    /**
     * The field is named visible but carries whatever value was passed to setSaveButtonProgress.
     */
    inner class SaveButtonProgressCommand(val visible: Boolean) : ViewCommand<EditAccountView>("saveButtonProgress", AddToEndSingleStrategy::class.java) {

        override fun apply(view: EditAccountView) {
            view.setSaveButtonProgress(visible)
        }
    }

    inner class KeyboardVisibleCommand(val visible: Boolean) : ViewCommand<EditAccountView>("keyboardVisible", AddToEndSingleStrategy::class.java) {

        override fun apply(view: EditAccountView) {
            view.setKeyboardVisible(visible)
        }
    }

    inner class SaveButtonEnabledCommand(val enabled: Boolean) : ViewCommand<EditAccountView>("saveButtonEnabled", AddToEndSingleStrategy::class.java) {

        override fun apply(view: EditAccountView) {
            view.setSaveButtonEnabled(enabled)
        }
    }

    inner class PhoneErrorVisibleCommand(val visible: Boolean) : ViewCommand<EditAccountView>("phoneErrorVisible", AddToEndSingleStrategy::class.java) {

        override fun apply(view: EditAccountView) {
            view.setPhoneErrorVisible(visible)
        }
    }

    /**
     * The country code is kept as an Int here, while openPhoneConfirm carries its country code as
     * a String.
     */
    inner class CountryCodeCommand(val countryCode: Int) : ViewCommand<EditAccountView>("countryCode", AddToEndSingleStrategy::class.java) {

        override fun apply(view: EditAccountView) {
            view.setCountryCode(countryCode)
        }
    }

    inner class PhoneNumberCommand(val phone: String) : ViewCommand<EditAccountView>("phoneNumber", AddToEndSingleStrategy::class.java) {

        override fun apply(view: EditAccountView) {
            view.setPhoneNumber(phone)
        }
    }

    inner class ProgressVisibleCommand(val visible: Boolean) : ViewCommand<EditAccountView>("progressVisible", AddToEndSingleStrategy::class.java) {

        override fun apply(view: EditAccountView) {
            view.setProgressVisible(visible)
        }
    }

    inner class NameCommand(val name: String) : ViewCommand<EditAccountView>("name", AddToEndSingleStrategy::class.java) {

        override fun apply(view: EditAccountView) {
            view.setName(name)
        }
    }

    inner class ShowErrorCommand(val message: String) : ViewCommand<EditAccountView>("showError", OneExecutionStateStrategy::class.java) {

        override fun apply(view: EditAccountView) {
            view.showError(message)
        }
    }

    /**
     * Stores the list reference as given, and that same list is handed to the view on replay.
     */
    inner class CountryChooserPinnedIsoCommand(val isoCodes: List<String>) : ViewCommand<EditAccountView>("countryChooserPinnedIso", AddToEndSingleStrategy::class.java) {

        override fun apply(view: EditAccountView) {
            view.setCountryChooserPinnedIso(isoCodes)
        }
    }
}

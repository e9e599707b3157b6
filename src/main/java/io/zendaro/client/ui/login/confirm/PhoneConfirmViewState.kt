/*
 * Records every PhoneConfirmView call as a Moxy ViewCommand, so a view that attaches later can be
 * brought up to date. Each override builds its command and lets viewCommands apply the command's
 * strategy. It returns if no view is attached; otherwise it forwards the call to every attached
 * view and then lets the strategy finish. The state-setting commands use AddToEndSingleStrategy,
 * so only the newest command of each kind stays queued. The error, success and navigation commands
 * use OneExecutionStateStrategy, so each is delivered once and then dropped.
 */
package io.zendaro.client.ui.login.confirm

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategy

/**
 * The class is open, so it can be subclassed, but every override is final, so a subclass cannot
 * change the record-then-forward steps.
 */
open class PhoneConfirmViewState : MvpViewState<PhoneConfirmView>(), PhoneConfirmView {

    /**
     * Every override below follows the same four steps in this order, and the order matters.
     */
    final override fun setTitle(titleResId: Int) {
        val command = TitleCommand(
            titleResId
        )
        // beforeApply runs before the view check, so the command is queued even when no view is
        // attached. With AddToEndSingleStrategy it first removes any earlier TitleCommand, so
        // after setTitle(a) then setTitle(b) only b remains to replay.
        viewCommands.beforeApply(command)
        // With no view, the call ends here, and the queued command is later replayed through
        // TitleCommand.apply when a view attaches.
        if (hasNotView()) {
            return
        }
        // Several views can be attached at once; each gets the call directly rather than through
        // the command.
        for (view in views) {
            view.setTitle(titleResId)
        }
        // This is reached only when views were present. For this strategy it leaves the command
        // queued, so a view attaching later still receives the title.
        viewCommands.afterApply(command)
    }

    /**
     * Holds the argument for replay. AddToEndSingleStrategy matches queued commands by their
     * class, not by this tag string.
     */
    inner class TitleCommand(val titleResId: Int) :
        ViewCommand<PhoneConfirmView>("title", AddToEndSingleStrategy::class.java) {

        /**
         * Used only when replaying to a newly attached view, not on the direct path in setTitle.
         */
        override fun apply(view: PhoneConfirmView) {
            view.setTitle(titleResId)
        }
    }

    /**
     * Kept separately from the title, so replay restores both the latest title and the latest
     * description.
     */
    final override fun setDescription(descriptionResId: Int) {
        val command = DescriptionCommand(
            descriptionResId
        )
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.setDescription(descriptionResId)
        }
        viewCommands.afterApply(command)
    }

    inner class DescriptionCommand(val descriptionResId: Int) :
        ViewCommand<PhoneConfirmView>("description", AddToEndSingleStrategy::class.java) {

        override fun apply(view: PhoneConfirmView) {
            view.setDescription(descriptionResId)
        }
    }

    /**
     * Replay hands a new view only the newest code: after "12" and then "123", only "123" stays
     * queued.
     */
    final override fun setVerificationCode(code: String) {
        val command = VerificationCodeCommand(
            code
        )
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.setVerificationCode(code)
        }
        viewCommands.afterApply(command)
    }

    inner class VerificationCodeCommand(val code: String) :
        ViewCommand<PhoneConfirmView>("verificationCode", AddToEndSingleStrategy::class.java) {

        override fun apply(view: PhoneConfirmView) {
            view.setVerificationCode(code)
        }
    }

    /**
     * Text, enabled flag and progress flag are three independent commands, and each keeps only its
     * own latest value.
     */
    final override fun setResendButtonText(text: String) {
        val command = ResendButtonTextCommand(
            text
        )
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.setResendButtonText(text)
        }
        viewCommands.afterApply(command)
    }

    inner class ResendButtonTextCommand(val text: String) :
        ViewCommand<PhoneConfirmView>("resendButtonText", AddToEndSingleStrategy::class.java) {

        override fun apply(view: PhoneConfirmView) {
            view.setResendButtonText(text)
        }
    }

    /**
     * Because each new command is appended after its older copy is removed, replay follows the
     * order of last setting. For example, enabled, then text, then enabled again replays text
     * first and then enabled.
     */
    final override fun setResendButtonEnabled(enabled: Boolean) {
        val command = ResendButtonEnabledCommand(
            enabled
        )
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.setResendButtonEnabled(enabled)
        }
        viewCommands.afterApply(command)
    }

    inner class ResendButtonEnabledCommand(val enabled: Boolean) :
        ViewCommand<PhoneConfirmView>("resendButtonEnabled", AddToEndSingleStrategy::class.java) {

        override fun apply(view: PhoneConfirmView) {
            view.setResendButtonEnabled(enabled)
        }
    }

    /**
     * The progress flag is replayed independently of the enabled flag, so a re-attached view gets
     * both latest values.
     */
    final override fun setResendButtonProgress(inProgress: Boolean) {
        val command = ResendButtonProgressCommand(
            inProgress
        )
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.setResendButtonProgress(inProgress)
        }
        viewCommands.afterApply(command)
    }

    inner class ResendButtonProgressCommand(val inProgress: Boolean) :
        ViewCommand<PhoneConfirmView>("resendButtonProgress", AddToEndSingleStrategy::class.java) {

        override fun apply(view: PhoneConfirmView) {
            view.setResendButtonProgress(inProgress)
        }
    }

    /**
     * Logo visibility is queued and replaced like the other state commands, so only the last
     * requested visibility is replayed.
     */
    final override fun setMasterpassLogoVisible(visible: Boolean) {
        val command = MasterpassLogoVisibleCommand(
            visible
        )
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.setMasterpassLogoVisible(visible)
        }
        viewCommands.afterApply(command)
    }

    inner class MasterpassLogoVisibleCommand(val visible: Boolean) :
        ViewCommand<PhoneConfirmView>("masterpassLogoVisible", AddToEndSingleStrategy::class.java) {

        override fun apply(view: PhoneConfirmView) {
            view.setMasterpassLogoVisible(visible)
        }
    }

    /**
     * A re-attached view receives the last requested keyboard visibility, not the sequence of
     * changes.
     */
    final override fun setKeyboardVisible(visible: Boolean) {
        val command = KeyboardVisibleCommand(
            visible
        )
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.setKeyboardVisible(visible)
        }
        viewCommands.afterApply(command)
    }

    inner class KeyboardVisibleCommand(val visible: Boolean) :
        ViewCommand<PhoneConfirmView>("keyboardVisible", AddToEndSingleStrategy::class.java) {

        override fun apply(view: PhoneConfirmView) {
            view.setKeyboardVisible(visible)
        }
    }

    /**
     * Differs from the setters only in its strategy. OneExecutionStateStrategy adds the command in
     * beforeApply and removes it in afterApply, so an error that has been shown never reaches a
     * later view.
     */
    final override fun showError(error: String) {
        val command = ShowErrorCommand(
            error
        )
        viewCommands.beforeApply(command)
        // If no view is attached, the error stays queued, is shown once when a view attaches, and
        // is then discarded.
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showError(error)
        }
        // Removes the error from the queue now that the attached views have shown it.
        viewCommands.afterApply(command)
    }

    /**
     * Unlike the setter commands, this one is not replaced by a newer error, so two errors raised
     * while detached are both shown on attach.
     */
    inner class ShowErrorCommand(val error: String) :
        ViewCommand<PhoneConfirmView>("showError", OneExecutionStateStrategy::class.java) {

        override fun apply(view: PhoneConfirmView) {
            view.showError(error)
        }
    }

    /**
     * Uses the same once-only handling as showError, but carries a string resource id instead of
     * text.
     */
    final override fun showSuccess(messageResId: Int) {
        val command = ShowSuccessCommand(
            messageResId
        )
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showSuccess(messageResId)
        }
        viewCommands.afterApply(command)
    }

    inner class ShowSuccessCommand(val messageResId: Int) :
        ViewCommand<PhoneConfirmView>("showSuccess", OneExecutionStateStrategy::class.java) {

        override fun apply(view: PhoneConfirmView) {
            view.showSuccess(messageResId)
        }
    }

    /**
     * Navigation methods pass the tag and strategy into the command's constructor instead of
     * fixing them in the class. Here the tag is the method name and the strategy is
     * OneExecutionStateStrategy.
     */
    final override fun openOnBoarding() {
        val command = OpenOnBoardingCommand(
            "openOnBoarding",
            OneExecutionStateStrategy::class.java
        )
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.openOnBoarding()
        }
        viewCommands.afterApply(command)
    }

    /**
     * Takes its tag and strategy from the caller, so the strategy in force is whatever
     * openOnBoarding passes.
     */
    inner class OpenOnBoardingCommand(tag: String, strategy: Class<out StateStrategy>) :
        ViewCommand<PhoneConfirmView>(tag, strategy) {

        override fun apply(view: PhoneConfirmView) {
            view.openOnBoarding()
        }
    }

    /**
     * Follows the same once-only navigation path as openOnBoarding.
     */
    final override fun openMap() {
        val command = OpenMapCommand(
            "openMap",
            OneExecutionStateStrategy::class.java
        )
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.openMap()
        }
        viewCommands.afterApply(command)
    }

    inner class OpenMapCommand(tag: String, strategy: Class<out StateStrategy>) :
        ViewCommand<PhoneConfirmView>(tag, strategy) {

        override fun apply(view: PhoneConfirmView) {
            view.openMap()
        }
    }

    /**
     * Opening the account is delivered once, like the other navigation commands.
     */
    final override fun openAccount() {
        val command = OpenAccountCommand(
            "openAccount",
            OneExecutionStateStrategy::class.java
        )
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.openAccount()
        }
        viewCommands.afterApply(command)
    }

    inner class OpenAccountCommand(tag: String, strategy: Class<out StateStrategy>) :
        ViewCommand<PhoneConfirmView>(tag, strategy) {

        override fun apply(view: PhoneConfirmView) {
            view.openAccount()
        }
    }

    /**
     * Two calls made while no view is attached both stay queued and both run on attach, because
     * this strategy never replaces earlier commands.
     */
    final override fun openPayments() {
        val command = OpenPaymentsCommand(
            "openPayments",
            OneExecutionStateStrategy::class.java
        )
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.openPayments()
        }
        viewCommands.afterApply(command)
    }

    inner class OpenPaymentsCommand(tag: String, strategy: Class<out StateStrategy>) :
        ViewCommand<PhoneConfirmView>(tag, strategy) {

        override fun apply(view: PhoneConfirmView) {
            view.openPayments()
        }
    }

}

/*
 * Moxy view state for the splash screen, spelled out in the same shape for every command: build
 * the command, hand it to viewCommands.beforeApply, stop if no view is attached, call each
 * attached view, then call viewCommands.afterApply. Only progressVisible uses
 * AddToEndSingleStrategy; showError, showSuccess, breakView and toMapFragment use
 * OneExecutionStateStrategy.
 */
package io.zendaro.client.ui.splashscreen

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * Stands in for every attached SplashScreenView: each call is recorded as a command and forwarded to the
 * attached views; commands kept by their strategy are replayed to a view that attaches later.
 */
class `SplashScreenView$$State` : MvpViewState<SplashScreenView>(), SplashScreenView {

    /**
     * A one-execution command is dropped from the queue once applied, so a recreated view does not
     * show the error again.
     */
    inner class ShowErrorCommand(val message: String) : ViewCommand<SplashScreenView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SplashScreenView) {
            view.showError(message)
        }
    }

    override fun showError(message: String) {
        val command = ShowErrorCommand(message)
        viewCommands.beforeApply(command)
        // With no view attached, afterApply is skipped, so a one-execution command waits in the
        // queue and the next view that attaches receives it.
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showError(message)
        }
        viewCommands.afterApply(command)
    }

    /**
     * The tag "progressVisible" lets AddToEndSingleStrategy drop the previous progress command, so
     * only the latest visibility is replayed: after true then false, a new view gets false alone.
     */
    inner class ProgressVisibleCommand(val visible: Boolean) : ViewCommand<SplashScreenView>("progressVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SplashScreenView) {
            view.progressVisible(visible)
        }
    }

    override fun progressVisible(visible: Boolean) {
        val command = ProgressVisibleCommand(visible)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.progressVisible(visible)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Carries a plain Int to the view; what the number means is left to the view's showSuccess.
     */
    inner class ShowSuccessCommand(val value: Int) : ViewCommand<SplashScreenView>("showSuccess", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SplashScreenView) {
            view.showSuccess(value)
        }
    }

    override fun showSuccess(value: Int) {
        val command = ShowSuccessCommand(value)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showSuccess(value)
        }
        viewCommands.afterApply(command)
    }

    inner class BreakViewCommand() : ViewCommand<SplashScreenView>("breakView", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SplashScreenView) {
            view.breakView()
        }
    }

    override fun breakView() {
        val command = BreakViewCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.breakView()
        }
        viewCommands.afterApply(command)
    }

    /**
     * Navigation runs once; if it were kept, it would move a recreated view to the map again.
     */
    inner class ToMapFragmentCommand() : ViewCommand<SplashScreenView>("toMapFragment", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SplashScreenView) {
            view.toMapFragment()
        }
    }

    override fun toMapFragment() {
        val command = ToMapFragmentCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.toMapFragment()
        }
        viewCommands.afterApply(command)
    }
}

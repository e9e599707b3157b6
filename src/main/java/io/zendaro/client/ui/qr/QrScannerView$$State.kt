/*
 * Records each view call as a Moxy command before passing it on, so a view that attaches later is
 * replayed the commands its strategy kept. Each method builds a command and hands it to
 * viewCommands.beforeApply. It returns early if no view is attached; otherwise it calls every
 * attached view and then afterApply. AddToEndSingle keeps only the latest command per tag, so a
 * reattached view sees the current flash icon or visibility. OneExecution is meant for switching
 * the flash, showing the dialog, finishing or going back, which should reach a view once rather
 * than be repeated.
 */
package io.zendaro.client.ui.qr

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategy

class `QrScannerView$$State` : MvpViewState<QrScannerView>(), QrScannerView {

    override fun setFlashIcon(iconId: Int) {
        val command = FlashIconCommand(iconId)
        viewCommands.beforeApply(command)
        // Returning before afterApply leaves the command queued, so a view attached later still
        // receives it; every method below keeps the same order.
        if (hasNotView()) return
        views.forEach { it.setFlashIcon(iconId) }
        viewCommands.afterApply(command)
    }

    override fun switchFlash(isOn: Boolean) {
        val command = SwitchFlashCommand(isOn)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.switchFlash(isOn) }
        viewCommands.afterApply(command)
    }

    override fun showManualEnterCodeDialog(isCurrentFlashOn: Boolean) {
        val command = ShowManualEnterCodeDialogCommand(isCurrentFlashOn)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showManualEnterCodeDialog(isCurrentFlashOn) }
        viewCommands.afterApply(command)
    }

    override fun setResultAndFinish(result: String, finishFragment: Boolean) {
        val command = SetResultAndFinishCommand(result, finishFragment)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.setResultAndFinish(result, finishFragment) }
        viewCommands.afterApply(command)
    }

    override fun setUpCamera() {
        // Tag and strategy are passed in here to match the interface's OneExecution, whereas
        // FlashIconCommand and the others above fix them in their own class header.
        val command = SetUpCameraCommand("setUpCamera", OneExecutionStateStrategy::class.java)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.setUpCamera() }
        viewCommands.afterApply(command)
    }

    override fun setFlashIconVisible(flag: Boolean) {
        // Uses the same AddToEndSingle rule as the icon, so repeated visibility changes leave one
        // command holding the latest flag.
        val command =
            FlashIconVisibleCommand(flag, "flashIconVisible", AddToEndSingleStrategy::class.java)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.setFlashIconVisible(flag) }
        viewCommands.afterApply(command)
    }

    override fun goBack() {
        val command = GoBackCommand("goBack", OneExecutionStateStrategy::class.java)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.goBack() }
        viewCommands.afterApply(command)
    }

    /**
     * The tag flashIcon is what AddToEndSingle matches on, so a new icon replaces the older
     * command.
     */
    inner class FlashIconCommand(val iconId: Int) :
        ViewCommand<QrScannerView>("flashIcon", AddToEndSingleStrategy::class.java) {
        override fun apply(view: QrScannerView) {
            view.setFlashIcon(iconId)
        }
    }

    inner class SwitchFlashCommand(val isOn: Boolean) :
        ViewCommand<QrScannerView>("switchFlash", OneExecutionStateStrategy::class.java) {
        override fun apply(view: QrScannerView) {
            view.switchFlash(isOn)
        }
    }

    inner class ShowManualEnterCodeDialogCommand(val isCurrentFlashOn: Boolean) :
        ViewCommand<QrScannerView>(
            "showManualEnterCodeDialog",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: QrScannerView) {
            view.showManualEnterCodeDialog(isCurrentFlashOn)
        }
    }

    /**
     * The presenter calls setResultAndFinish with only the result, so finishFragment arrives here
     * as the interface default, false.
     */
    inner class SetResultAndFinishCommand(val result: String, val finishFragment: Boolean) :
        ViewCommand<QrScannerView>("setResultAndFinish", OneExecutionStateStrategy::class.java) {
        override fun apply(view: QrScannerView) {
            view.setResultAndFinish(result, finishFragment)
        }
    }

    inner class SetUpCameraCommand(tag: String?, strategy: Class<out StateStrategy?>?) :
        ViewCommand<QrScannerView>(tag, strategy) {
        override fun apply(view: QrScannerView) {
            view.setUpCamera()
        }
    }

    inner class FlashIconVisibleCommand(
        val flag: Boolean,
        tag: String?,
        strategy: Class<out StateStrategy?>?
    ) :
        ViewCommand<QrScannerView>(tag, strategy) {
        override fun apply(view: QrScannerView) {
            view.setFlashIconVisible(flag)
        }
    }

    inner class GoBackCommand(tag: String?, strategy: Class<out StateStrategy?>?) :
        ViewCommand<QrScannerView>(tag, strategy) {
        override fun apply(view: QrScannerView) {
            view.goBack()
        }
    }
}

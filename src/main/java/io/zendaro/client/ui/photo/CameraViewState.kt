/*
 * Sits between the camera presenter and any attached CameraView, passing each call on and
 * recording it for views that attach later. Each method wraps its arguments in a command and lets
 * the command queue apply that command's strategy. It then forwards the call straight to each
 * attached view and lets the strategy finish. AddToEndSingle commands are replayed to a returning
 * view as the latest state, while OneExecution ones are removed from the queue once delivered.
 */
package io.zendaro.client.ui.photo

import java.io.File

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategy

class CameraViewState : MvpViewState<CameraView>(), CameraView {

    /**
     * beforeApply runs first so the title is queued even with no view attached. The early return
     * then skips delivery and afterApply, leaving the command for replay: setTitle(x) called while
     * detached shows x when a view attaches.
     */
    override fun setTitle(resId: Int): Unit = TitleCommand(resId).run {
        viewCommands.beforeApply(this)
        if (hasNotView()) return
        views.forEach { it.setTitle(resId) }
        viewCommands.afterApply(this)
    }

    /**
     * Keeps the resource id so a replay to a newly attached view sets the same title; the fixed
     * tag "title" names it in the queue.
     */
    inner class TitleCommand(val resId: Int) :
        ViewCommand<CameraView>("title", AddToEndSingleStrategy::class.java) {

        override fun apply(view: CameraView) {
            view.setTitle(resId)
        }
    }

    /**
     * Back blocking is kept as state, so a view that attaches after blocking was set receives the
     * last blocked value on replay.
     */
    override fun backNavigationBlocked(blocked: Boolean): Unit = BackNavigationBlockedCommand(blocked).run {
        viewCommands.beforeApply(this)
        if (hasNotView()) return
        views.forEach { it.backNavigationBlocked(blocked) }
        viewCommands.afterApply(this)
    }

    inner class BackNavigationBlockedCommand(val blocked: Boolean) :
        ViewCommand<CameraView>("backNavigationBlocked", AddToEndSingleStrategy::class.java) {

        override fun apply(view: CameraView) {
            view.backNavigationBlocked(blocked)
        }
    }

    /**
     * Tag and strategy come from the caller rather than being fixed in the command class; the
     * values passed here give the same AddToEndSingle behavior as the other state commands.
     */
    override fun setViewFinder(): Unit = SetViewFinderCommand("setViewFinder", AddToEndSingleStrategy::class.java).run {
        viewCommands.beforeApply(this)
        if (hasNotView()) return
        views.forEach { it.setViewFinder() }
        viewCommands.afterApply(this)
    }

    inner class SetViewFinderCommand(tag: String, strategyType: Class<out StateStrategy>) :
        ViewCommand<CameraView>(tag, strategyType) {

        override fun apply(view: CameraView) {
            view.setViewFinder()
        }
    }

    override fun setProgressVisible(progressVisible: Boolean): Unit = ProgressVisibleCommand(progressVisible).run {
        viewCommands.beforeApply(this)
        if (hasNotView()) return
        views.forEach { it.setProgressVisible(progressVisible) }
        viewCommands.afterApply(this)
    }

    inner class ProgressVisibleCommand(val progressVisible: Boolean) :
        ViewCommand<CameraView>("progressVisible", AddToEndSingleStrategy::class.java) {

        override fun apply(view: CameraView) {
            view.setProgressVisible(progressVisible)
        }
    }

    /**
     * Under OneExecution an error raised while detached waits in the queue and is shown once on
     * the next attach. afterApply then removes it, so a later reattach does not show it again.
     */
    override fun showError(message: String): Unit = ShowErrorCommand(message).run {
        viewCommands.beforeApply(this)
        if (hasNotView()) return
        views.forEach { it.showError(message) }
        viewCommands.afterApply(this)
    }

    inner class ShowErrorCommand(val message: String) :
        ViewCommand<CameraView>("showError", OneExecutionStateStrategy::class.java) {

        override fun apply(view: CameraView) {
            view.showError(message)
        }
    }

    /**
     * With no view attached the capture command stays queued, so the photo is taken once a view
     * returns, and only once.
     */
    override fun takePhoto(): Unit = TakePhotoCommand("takePhoto", OneExecutionStateStrategy::class.java).run {
        viewCommands.beforeApply(this)
        if (hasNotView()) return
        views.forEach { it.takePhoto() }
        viewCommands.afterApply(this)
    }

    inner class TakePhotoCommand(tag: String, strategyType: Class<out StateStrategy>) :
        ViewCommand<CameraView>(tag, strategyType) {

        override fun apply(view: CameraView) {
            view.takePhoto()
        }
    }

    /**
     * The command holds the File until it is delivered, so a preview requested while detached
     * opens once on reattach.
     */
    override fun openPhotoPreview(photoFile: File): Unit = OpenPhotoPreviewCommand(photoFile).run {
        viewCommands.beforeApply(this)
        if (hasNotView()) return
        views.forEach { it.openPhotoPreview(photoFile) }
        viewCommands.afterApply(this)
    }

    inner class OpenPhotoPreviewCommand(val file: File) :
        ViewCommand<CameraView>("openPhotoPreview", OneExecutionStateStrategy::class.java) {

        override fun apply(view: CameraView) {
            view.openPhotoPreview(file)
        }
    }

    override fun openMap(): Unit = OpenMapCommand("openMap", OneExecutionStateStrategy::class.java).run {
        viewCommands.beforeApply(this)
        if (hasNotView()) return
        views.forEach { it.openMap() }
        viewCommands.afterApply(this)
    }

    inner class OpenMapCommand(tag: String, strategyType: Class<out StateStrategy>) :
        ViewCommand<CameraView>(tag, strategyType) {

        override fun apply(view: CameraView) {
            view.openMap()
        }
    }

}

/*
 * Implements the report-issue view as a Moxy view state. Each call wraps its arguments in a
 * ViewCommand, queues it through viewCommands, then forwards the call to every attached view. The
 * queue lets views that attach later replay state, and the strategy class given to each command
 * decides what is kept. AddToEndSingle commands keep only the newest of their kind, while
 * OneExecution commands are removed in afterApply once delivered. With no view attached, a method
 * returns before afterApply, so a one-shot command waits in the queue for the next attach.
 */
package io.zendaro.client.ui.report

import io.zendaro.client.data.network.dto.Photo
import io.zendaro.client.data.network.dto.ScooterIssue
import io.zendaro.client.models.ScooterIssueKey
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategy

/**
 * Sits between the presenter and the attached screens; the inherited views and viewCommands hold
 * those screens and the replay queue.
 */
class ReportIssueViewState : MvpViewState<ReportIssueView>(), ReportIssueView {

    /**
     * apply is what the queue calls when it replays this stored command onto a newly attached
     * view, using the captured visibility.
     */
    inner class PlaceProgressVisibleCommand(val visible: Boolean) :
        ViewCommand<ReportIssueView>("placeProgressVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ReportIssueView) = view.setPlaceProgressVisible(visible)
    }

    override fun setPlaceProgressVisible(visible: Boolean) {
        val cmd = PlaceProgressVisibleCommand(visible)
        // Queues the command before checking for views, so the latest visibility survives even
        // when no screen is attached.
        viewCommands.beforeApply(cmd)
        // With no view attached the method stops here; the command stays queued and reaches the
        // screen on its next attach.
        if (hasNotView()) {
            return
        }
        views.forEach { view -> view.setPlaceProgressVisible(visible) }
        // For AddToEndSingle this leaves the command queued, so every later attach replays it
        // until a newer call replaces it.
        viewCommands.afterApply(cmd)
    }

    /**
     * Tag and strategy are fixed here, so each showPlace call replaces the earlier queued place
     * text rather than stacking up.
     */
    inner class PlaceCommand(val place: String) :
        ViewCommand<ReportIssueView>("place", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ReportIssueView) = view.showPlace(place)
    }

    override fun showPlace(place: String) {
        val cmd = PlaceCommand(place)
        viewCommands.beforeApply(cmd)
        if (hasNotView()) {
            return
        }
        views.forEach { view -> view.showPlace(place) }
        viewCommands.afterApply(cmd)
    }

    inner class PlaceErrorCommand(val error: String?) :
        ViewCommand<ReportIssueView>("placeError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ReportIssueView) = view.showPlaceError(error)
    }

    /**
     * Null is passed through unchanged and queued like any other value, so a later attach replays
     * the null as well.
     */
    override fun showPlaceError(placeError: String?) {
        val cmd = PlaceErrorCommand(placeError)
        viewCommands.beforeApply(cmd)
        if (hasNotView()) {
            return
        }
        views.forEach { view -> view.showPlaceError(placeError) }
        viewCommands.afterApply(cmd)
    }

    /**
     * Uses the same queue rule as the place error: the newest value, null included, is the one
     * replayed.
     */
    inner class ScooterNumberErrorCommand(val errorStringId: String?) :
        ViewCommand<ReportIssueView>(
            "scooterNumberError",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: ReportIssueView) = view.showScooterNumberError(errorStringId)
    }

    override fun showScooterNumberError(errorStringId: String?) {
        val cmd = ScooterNumberErrorCommand(errorStringId)
        viewCommands.beforeApply(cmd)
        if (hasNotView()) {
            return
        }
        views.forEach { view -> view.showScooterNumberError(errorStringId) }
        viewCommands.afterApply(cmd)
    }

    /**
     * OneExecution: added in beforeApply and removed in afterApply, so a message shown to a live
     * view is not shown again on reattach.
     */
    inner class ShowSuccessCommand(val msgResId: Int) :
        ViewCommand<ReportIssueView>("showSuccess", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ReportIssueView) = view.showSuccess(msgResId)
    }

    override fun showSuccess(msgResId: Int) {
        val cmd = ShowSuccessCommand(msgResId)
        viewCommands.beforeApply(cmd)
        // Without a view the success command is never removed, so it is delivered once the next
        // view attaches.
        if (hasNotView()) {
            return
        }
        views.forEach { view -> view.showSuccess(msgResId) }
        viewCommands.afterApply(cmd)
    }

    inner class ShowErrorCommand(val msg: String) :
        ViewCommand<ReportIssueView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ReportIssueView) = view.showError(msg)
    }

    /**
     * Errors are delivered once, like the success message; an error raised while detached waits
     * for the next attach.
     */
    override fun showError(error: String) {
        val cmd = ShowErrorCommand(error)
        viewCommands.beforeApply(cmd)
        if (hasNotView()) {
            return
        }
        views.forEach { view -> view.showError(error) }
        viewCommands.afterApply(cmd)
    }

    /**
     * Unlike the value commands, this class takes its tag and strategy from the caller;
     * openQrScanner supplies OneExecution.
     */
    inner class OpenQrScannerCommand(
        tag: String,
        stateStrategyType: Class<out StateStrategy>
    ) : ViewCommand<ReportIssueView>(tag, stateStrategyType) {
        override fun apply(view: ReportIssueView) = view.openQrScanner()
    }

    override fun openQrScanner() {
        val cmd = OpenQrScannerCommand("openQrScanner", OneExecutionStateStrategy::class.java)
        viewCommands.beforeApply(cmd)
        if (hasNotView()) {
            return
        }
        views.forEach { view -> view.openQrScanner() }
        viewCommands.afterApply(cmd)
    }

    /**
     * Takes no argument, so it only records that the number input should show; as AddToEndSingle
     * it is replayed on every attach.
     */
    inner class ScooterNumberCommand(
        tag: String,
        stateStrategyType: Class<out StateStrategy>
    ) : ViewCommand<ReportIssueView>(tag, stateStrategyType) {
        override fun apply(view: ReportIssueView) = view.showScooterNumberInput()
    }

    override fun showScooterNumberInput() {
        val cmd = ScooterNumberCommand("scooterNumber", AddToEndSingleStrategy::class.java)
        viewCommands.beforeApply(cmd)
        if (hasNotView()) {
            return
        }
        views.forEach { view -> view.showScooterNumberInput() }
        viewCommands.afterApply(cmd)
    }

    inner class IssuesCommand(val issues: List<ScooterIssue>) :
        ViewCommand<ReportIssueView>("issues", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ReportIssueView) = view.showIssues(issues)
    }

    override fun showIssues(issues: List<ScooterIssue>) {
        val cmd = IssuesCommand(issues)
        viewCommands.beforeApply(cmd)
        if (hasNotView()) {
            return
        }
        views.forEach { view -> view.showIssues(issues) }
        viewCommands.afterApply(cmd)
    }

    /**
     * Each call sends the whole checked set rather than a change, so replaying only the newest
     * command restores the full selection.
     */
    inner class CheckedIssuesCommand(val checkedIssues: Collection<ScooterIssueKey>) :
        ViewCommand<ReportIssueView>("checkedIssues", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ReportIssueView) = view.showCheckedIssues(checkedIssues)
    }

    override fun showCheckedIssues(checkedIssues: Collection<ScooterIssueKey>) {
        val cmd = CheckedIssuesCommand(checkedIssues)
        viewCommands.beforeApply(cmd)
        if (hasNotView()) {
            return
        }
        views.forEach { view -> view.showCheckedIssues(checkedIssues) }
        viewCommands.afterApply(cmd)
    }

    /**
     * Entries may be null; the list is stored and replayed as given.
     */
    inner class PhotosCommand(val photos: List<Photo?>) :
        ViewCommand<ReportIssueView>("photos", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ReportIssueView) = view.showPhotos(photos)
    }

    override fun showPhotos(photos: List<Photo?>) {
        val cmd = PhotosCommand(photos)
        viewCommands.beforeApply(cmd)
        if (hasNotView()) {
            return
        }
        views.forEach { view -> view.showPhotos(photos) }
        viewCommands.afterApply(cmd)
    }

    /**
     * Has its own class and tag apart from the place progress command, so the two progress states
     * are queued and replayed independently.
     */
    inner class ProgressVisibleCommand(val visible: Boolean) :
        ViewCommand<ReportIssueView>("progressVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ReportIssueView) = view.setProgressVisible(visible)
    }

    override fun setProgressVisible(visible: Boolean) {
        val cmd = ProgressVisibleCommand(visible)
        viewCommands.beforeApply(cmd)
        if (hasNotView()) {
            return
        }
        views.forEach { view -> view.setProgressVisible(visible) }
        viewCommands.afterApply(cmd)
    }

    inner class OpenTakePhotoCommand(
        tag: String,
        stateStrategyType: Class<out StateStrategy>
    ) : ViewCommand<ReportIssueView>(tag, stateStrategyType) {
        override fun apply(view: ReportIssueView) = view.openTakePhoto()
    }

    override fun openTakePhoto() {
        // Opening the camera is one-shot, so reattaching a view after delivery does not open it
        // again.
        val cmd = OpenTakePhotoCommand("openTakePhoto", OneExecutionStateStrategy::class.java)
        viewCommands.beforeApply(cmd)
        if (hasNotView()) {
            return
        }
        views.forEach { view -> view.openTakePhoto() }
        viewCommands.afterApply(cmd)
    }

    inner class GoBackToMapCommand(
        tag: String,
        stateStrategyType: Class<out StateStrategy>
    ) : ViewCommand<ReportIssueView>(tag, stateStrategyType) {
        override fun apply(view: ReportIssueView) = view.goBackToMap()
    }

    override fun goBackToMap() {
        // Going back is one-shot as well; if it is issued while detached, it fires when a view
        // next attaches.
        val cmd = GoBackToMapCommand("goBackToMap", OneExecutionStateStrategy::class.java)
        viewCommands.beforeApply(cmd)
        if (hasNotView()) {
            return
        }
        views.forEach { view -> view.goBackToMap() }
        viewCommands.afterApply(cmd)
    }
    
    inner class ScrollToTopCommand(
        tag: String,
        stateStrategyType: Class<out StateStrategy>
    ) : ViewCommand<ReportIssueView>(tag, stateStrategyType) {
        override fun apply(view: ReportIssueView) = view.scrollToTop()
    }

    override fun scrollToTop() {
        // Scrolling is one-shot, so it is not repeated when a view reattaches after delivery.
        val cmd = ScrollToTopCommand("scrollToTop", OneExecutionStateStrategy::class.java)
        viewCommands.beforeApply(cmd)
        if (hasNotView()) {
            return
        }
        views.forEach { view -> view.scrollToTop() }
        viewCommands.afterApply(cmd)
    }
}

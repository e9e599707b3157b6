/*
 * Implements the radar view contract as a Moxy view state that sits between the presenter and any
 * number of attached views. Each interface method builds a command object that holds its
 * arguments, registers it with the command queue, calls the same method on each attached view,
 * then lets the strategy finish its work. Each inner command class calls its single view method
 * again in apply, which is how the queue replays stored state to a view that attaches later. The
 * method bodies and command tags must stay in step with the strategies declared on the interface.
 */
package io.zendaro.client.ui.radar

import moxy.MvpView
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategy

/**
 * Records each view call as a command and forwards it to all attached views,
 * so the state can be replayed according to the command's strategy.
 */
class RadarViewState : MvpViewState<RadarView>(), RadarView {
    /**
     * Every override below follows the same four steps. beforeApply must run before the no-view
     * check, so that a call made while no view is attached is still recorded for later replay.
     */
    override fun setStartButtonVisible(visible: Boolean) {
        val command = StartButtonVisibleCommand(visible)
        // With the add-to-end-single strategy this removes any queued command that has the same
        // tag and appends this one, so repeated calls leave a single entry holding the newest
        // value.
        viewCommands.beforeApply(command)

        // Returning here skips afterApply as well as the view loop, so the command stays queued
        // and reaches the next view when it attaches.
        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setStartButtonVisible(visible)
        }

        // For add-to-end-single commands afterApply leaves the queue unchanged, so the command
        // remains available for replay after a reattach.
        viewCommands.afterApply(command)
    }

    override fun setAutoBookChecked(checked: Boolean) {
        val command = AutoBookCheckedCommand(checked)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setAutoBookChecked(checked)
        }

        viewCommands.afterApply(command)
    }

    override fun setDistance(distance: String) {
        // For example, setDistance("1 km") followed by setDistance("2 km") while detached leaves
        // only the second DistanceCommand queued, so a view that attaches gets a single
        // setDistance("2 km") call.
        val command = DistanceCommand(distance)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setDistance(distance)
        }

        viewCommands.afterApply(command)
    }

    override fun setDistancePickerOptions(options: Array<String>) {
        val command = DistancePickerOptionsCommand(options)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setDistancePickerOptions(options)
        }

        viewCommands.afterApply(command)
    }

    override fun toggleDistancePickerVisibility() {
        // Unlike the commands that carry data, this one has its tag and strategy passed in. The
        // one-execution strategy does not deduplicate, so two toggles issued while detached both
        // stay queued and replay in order, which leaves visibility where it started.
        val command = ToggleDistancePickerVisibilityCommand("toggleDistancePickerVisibility", OneExecutionStateStrategy::class.java)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.toggleDistancePickerVisibility()
        }

        // For one-execution commands afterApply removes the command once the views have run it, so
        // a later attach does not toggle the picker again.
        viewCommands.afterApply(command)
    }

    override fun setDurationPickerSelection(index: Int) {
        val command = DurationPickerSelectionCommand(index)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setDurationPickerSelection(index)
        }

        viewCommands.afterApply(command)
    }

    override fun setDurationEnabled(enabled: Boolean) {
        val command = DurationEnabledCommand(enabled)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setDurationEnabled(enabled)
        }

        viewCommands.afterApply(command)
    }

    override fun setDistanceEnabled(enabled: Boolean) {
        val command = DistanceEnabledCommand(enabled)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setDistanceEnabled(enabled)
        }

        viewCommands.afterApply(command)
    }

    override fun setStopButtonProgress(progress: Boolean) {
        val command = StopButtonProgressCommand(progress)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setStopButtonProgress(progress)
        }

        viewCommands.afterApply(command)
    }

    override fun setDuration(duration: String) {
        val command = DurationCommand(duration)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setDuration(duration)
        }

        viewCommands.afterApply(command)
    }

    override fun showError(errorText: String) {
        // ShowErrorCommand fixes its own strategy to one-execution, so an error raised while
        // detached is shown once to the next attached view and then discarded.
        val command = ShowErrorCommand(errorText)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showError(errorText)
        }

        viewCommands.afterApply(command)
    }

    override fun setProgressVisible(progressVisible: Boolean) {
        val command = ProgressVisibleCommand(progressVisible)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setProgressVisible(progressVisible)
        }

        viewCommands.afterApply(command)
    }

    override fun goBack() {
        // If no view is attached, goBack stays queued, runs on the first view that attaches and is
        // then dropped, so navigation is not repeated after the view is recreated.
        val command = GoBackCommand("goBack", OneExecutionStateStrategy::class.java)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.goBack()
        }

        viewCommands.afterApply(command)
    }

    override fun setStopButtonVisible(stopButtonVisible: Boolean) {
        val command = StopButtonVisibleCommand(stopButtonVisible)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setStopButtonVisible(stopButtonVisible)
        }

        viewCommands.afterApply(command)
    }

    override fun setDurationPickerOptions(options: Array<String>) {
        val command = DurationPickerOptionsCommand(options)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setDurationPickerOptions(options)
        }

        viewCommands.afterApply(command)
    }

    override fun setDistancePickerSelection(selection: Int) {
        // Each new call moves its command to the end of the queue, so replay follows the order of
        // the latest calls. For example, setting options, then a selection, then options again
        // replays as the selection followed by the options.
        val command = DistancePickerSelectionCommand(selection)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setDistancePickerSelection(selection)
        }

        viewCommands.afterApply(command)
    }

    override fun setAutoBookEnabled(enabled: Boolean) {
        val command = AutoBookEnabledCommand(enabled)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setAutoBookEnabled(enabled)
        }

        viewCommands.afterApply(command)
    }

    override fun toggleDurationPickerVisibility() {
        val command = ToggleDurationPickerVisibilityCommand("toggleDurationPickerVisibility", OneExecutionStateStrategy::class.java)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.toggleDurationPickerVisibility()
        }

        viewCommands.afterApply(command)
    }

    /**
     * The start and stop buttons each have separate tags for visibility and progress, so changing
     * progress never removes a queued visibility command.
     */
    override fun setStartButtonProgress(startButtonProgress: Boolean) {
        val command = StartButtonProgressCommand(startButtonProgress)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setStartButtonProgress(startButtonProgress)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Keeps the array reference it was given, so replay hands the view that same array instance.
     * Add-to-end-single matches on the tag distancePickerOptions, and every tag in this class is
     * distinct, so no command removes another.
     */
    inner class DistancePickerOptionsCommand(val options: Array<String>) : ViewCommand<RadarView>("distancePickerOptions", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RadarView) {
            view.setDistancePickerOptions(options)
        }
    }

    inner class DurationPickerOptionsCommand(val options: Array<String>) : ViewCommand<RadarView>("durationPickerOptions", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RadarView) {
            view.setDurationPickerOptions(options)
        }
    }

    inner class DistancePickerSelectionCommand(val selection: Int) : ViewCommand<RadarView>("distancePickerSelection", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RadarView) {
            view.setDistancePickerSelection(selection)
        }
    }

    inner class DurationPickerSelectionCommand(val index: Int) : ViewCommand<RadarView>("durationPickerSelection", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RadarView) {
            view.setDurationPickerSelection(index)
        }
    }

    inner class DistanceEnabledCommand(val enabled: Boolean) : ViewCommand<RadarView>("distanceEnabled", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RadarView) {
            view.setDistanceEnabled(enabled)
        }
    }

    inner class DurationEnabledCommand(val enabled: Boolean) : ViewCommand<RadarView>("durationEnabled", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RadarView) {
            view.setDurationEnabled(enabled)
        }
    }

    inner class AutoBookEnabledCommand(val enabled: Boolean) : ViewCommand<RadarView>("autoBookEnabled", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RadarView) {
            view.setAutoBookEnabled(enabled)
        }
    }

    /**
     * Stores text that is already formatted, and replay passes it on unchanged, so a view that
     * attaches later sees the string exactly as it was last sent.
     */
    inner class DistanceCommand(val distance: String) : ViewCommand<RadarView>("distance", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RadarView) {
            view.setDistance(distance)
        }
    }

    inner class DurationCommand(val duration: String) : ViewCommand<RadarView>("duration", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RadarView) {
            view.setDuration(duration)
        }
    }

    inner class AutoBookCheckedCommand(val checked: Boolean) : ViewCommand<RadarView>("autoBookChecked", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RadarView) {
            view.setAutoBookChecked(checked)
        }
    }

    inner class StartButtonVisibleCommand(val visible: Boolean) : ViewCommand<RadarView>("startButtonVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RadarView) {
            view.setStartButtonVisible(visible)
        }
    }

    inner class StartButtonProgressCommand(val progress: Boolean) : ViewCommand<RadarView>("startButtonProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RadarView) {
            view.setStartButtonProgress(progress)
        }
    }

    /**
     * The field is named visible while the interface parameter is stopButtonVisible; only its
     * position matters for the call in apply.
     */
    inner class StopButtonVisibleCommand(val visible: Boolean) : ViewCommand<RadarView>("stopButtonVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RadarView) {
            view.setStopButtonVisible(visible)
        }
    }

    inner class StopButtonProgressCommand(val progress: Boolean) : ViewCommand<RadarView>("stopButtonProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RadarView) {
            view.setStopButtonProgress(progress)
        }
    }

    inner class ProgressVisibleCommand(val visible: Boolean) : ViewCommand<RadarView>("progressVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RadarView) {
            view.setProgressVisible(visible)
        }
    }

    /**
     * Takes its tag and strategy from the caller, so toggleDistancePickerVisibility chooses the
     * strategy where it builds the command. Passing a different strategy there would change
     * whether toggles are replayed.
     */
    inner class ToggleDistancePickerVisibilityCommand(s: String, strategy: Class<out StateStrategy>) : ViewCommand<RadarView>(s, strategy ) {
        override fun apply(view: RadarView) {
            view.toggleDistancePickerVisibility()
        }
    }

    inner class ToggleDurationPickerVisibilityCommand(s: String, strategy: Class<out StateStrategy>) : ViewCommand<RadarView>(s, strategy ) {
        override fun apply(view: RadarView) {
            view.toggleDurationPickerVisibility()
        }
    }

    /**
     * Unlike the toggle and goBack commands, this class hard-codes its one-execution strategy, so
     * callers cannot change it.
     */
    inner class ShowErrorCommand(val errorText: String) : ViewCommand<RadarView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: RadarView) {
            view.showError(errorText)
        }
    }

    /**
     * Like the toggle commands, it receives its tag and strategy from goBack, which passes the
     * one-execution strategy.
     */
    inner class GoBackCommand(s: String, strategy: Class<out StateStrategy>) : ViewCommand<RadarView>(s, strategy ) {
        override fun apply(view: RadarView) {
            view.goBack()
        }
    }
}

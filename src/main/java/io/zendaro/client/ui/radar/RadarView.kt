/*
 * Declares the screen calls a presenter makes on the radar screen. The annotation on each call
 * picks the Moxy state strategy. That strategy decides whether the view state keeps the call to
 * replay to a view that attaches later, or delivers it only once.
 */
package io.zendaro.client.ui.radar

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

interface RadarView : MvpView {

    /**
     * Only the newest call per command is kept for replay, so a recreated view gets the current
     * button and picker state.
     */
    @AddToEndSingle
    fun setStartButtonVisible(visible: Boolean)

    @AddToEndSingle
    fun setAutoBookChecked(checked: Boolean)

    @AddToEndSingle
    fun setDistance(distance: String)

    @AddToEndSingle
    fun setDistancePickerOptions(options: Array<String>)

    /**
     * Delivered once and never replayed, because running a toggle again on reattach would flip
     * visibility a second time.
     */
    @OneExecution
    fun toggleDistancePickerVisibility()

    @AddToEndSingle
    fun setDurationPickerSelection(index: Int)

    @AddToEndSingle
    fun setDurationEnabled(enabled: Boolean)

    @AddToEndSingle
    fun setDistanceEnabled(enabled: Boolean)

    @AddToEndSingle
    fun setStopButtonProgress(progress: Boolean)

    @AddToEndSingle
    fun setDuration(duration: String)

    @OneExecution
    fun showError(errorText: String)

    @AddToEndSingle
    fun setProgressVisible(progressVisible: Boolean)

    @OneExecution
    fun goBack()

    @AddToEndSingle
    fun setStopButtonVisible(stopButtonVisible: Boolean)

    @AddToEndSingle
    fun setDurationPickerOptions(options: Array<String>)

    @AddToEndSingle
    fun setDistancePickerSelection(selection: Int)

    @AddToEndSingle
    fun setAutoBookEnabled(enabled: Boolean)

    @OneExecution
    fun toggleDurationPickerVisibility()

    @AddToEndSingle
    fun setStartButtonProgress(startButtonProgress: Boolean)
}

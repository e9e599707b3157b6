/*
 * Declares the commands the active-ride presenter sends to the map screen's ride banner, with Moxy
 * strategies deciding what a re-attached view gets back. One-shot actions such as navigation,
 * onboarding and error messages use OneExecution, so each runs once and is not replayed. State
 * setters use AddToEndSingle, so only the latest call of each method is kept and reapplied.
 */
package io.zendaro.client.ui.map.rides

import androidx.annotation.DrawableRes
import io.zendaro.client.data.network.dto.Scooter
import io.zendaro.client.models.OnBoardingType
import io.zendaro.client.models.PhotoFlowType
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

interface ActiveRidesView : MvpView {

    @OneExecution
    fun showRideSummary()

    @OneExecution
    fun showOnBoarding(type: OnBoardingType, scooterCategory: Scooter.Category?)

    @OneExecution
    fun openTakePhotoScreen(flowType: PhotoFlowType)

    @OneExecution
    fun showErrorMessage(text: String)

    /**
     * Kept as the latest call, so a view re-attached during loading still shows the progress
     * state.
     */
    @AddToEndSingle
    fun setProgressVisible(isVisible: Boolean)

    @AddToEndSingle
    fun setTitle(text: String)

    @AddToEndSingle
    fun setTitleVerticalBias(bias: Float)

    @AddToEndSingle
    fun setDescription(text: String)

    @AddToEndSingle
    fun setTimeOfRideLayoutVisible(isVisible: Boolean)

    @AddToEndSingle
    fun setPauseDescriptionVisible(isVisible: Boolean)

    @AddToEndSingle
    fun setPauseDescriptionText(text: String)

    @AddToEndSingle
    fun setPrimaryButtonVisible(isVisible: Boolean)

    @AddToEndSingle
    fun setPrimaryButtonLoading(isVisible: Boolean)

    @AddToEndSingle
    fun setSecondaryButtonVisible(isVisible: Boolean)

    @AddToEndSingle
    fun setSecondaryButtonLoading(isVisible: Boolean)

    @AddToEndSingle
    fun setPauseButtonVisible(isVisible: Boolean)

    @AddToEndSingle
    fun setStartImageVisible(isVisible: Boolean)

    @AddToEndSingle
    fun setStartImageRes(@DrawableRes resId: Int)

    /**
     * The binder lays exactly one item out in one column and any other count in two columns.
     */
    @AddToEndSingle
    fun showRides(items: List<ActiveRideItemViewModel>)

    /**
     * The running time of each active ride, oldest first.
     */
    @AddToEndSingle
    fun setRideDurations(durations: List<String>)

}

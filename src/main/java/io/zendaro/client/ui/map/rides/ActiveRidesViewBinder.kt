/*
 * Implements the active-ride view by writing straight into the map fragment binding's ride banner,
 * and by pushing button state into two ProgressButtonViewBinder relays instead of touching those
 * buttons directly. Navigation goes through the host fragment's nav controller. Every setter
 * dereferences binding or fragment with !!, so calls are valid only while the view is bound. The
 * list adapter must be assigned before showRides and is dropped in onDestroy.
 */
package io.zendaro.client.ui.map.rides

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import by.symezo.scooters.R
import by.symezo.scooters.databinding.FragmentMapBinding
import io.zendaro.client.common.ext.emit
import io.zendaro.client.common.ext.navigateSafe
import io.zendaro.client.common.ext.postNavigateSafe
import io.zendaro.client.common.ext.setVisible
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.data.network.dto.Scooter
import io.zendaro.client.models.OnBoardingType
import io.zendaro.client.models.PhotoFlowType
import io.zendaro.client.ui.base.BaseViewBinder
import io.zendaro.client.ui.common.ProgressButtonViewBinder
import io.zendaro.client.ui.photo.CameraFragmentArgs

class ActiveRidesViewBinder :
    BaseViewBinder<FragmentMapBinding, ActiveRidesPresenter>(),
    ActiveRidesView {

    /**
     * These receive visibility and loading flags through their relays; how the buttons render is
     * left to ProgressButtonViewBinder.
     */
    val primaryButton = ProgressButtonViewBinder()
    val secondaryButton = ProgressButtonViewBinder()

    /**
     * Assigned from outside; it stays null until then, and onDestroy clears it so the adapter does
     * not outlive the view.
     */
    var adapter: ActiveRideItem.Adapter? = null

    override fun setProgressVisible(isVisible: Boolean) {
        throw RuntimeException("Implemented in MapFragment")
    }

    override fun setTitle(text: String) {
        binding!!.rideBanner.title.text = text
    }

    override fun setTitleVerticalBias(bias: Float) {
        with(binding!!.rideBanner.title) {
            (layoutParams as ConstraintLayout.LayoutParams).run {
                verticalBias = bias
                // Reassigning the params is what makes the view request a new layout; changing
                // verticalBias alone would not move the title.
                layoutParams = this
            }
        }
    }

    override fun setDescription(text: String) {
        binding!!.rideBanner.description.text = text
    }

    override fun setTimeOfRideLayoutVisible(isVisible: Boolean) {
        binding!!.rideBanner.layoutTimeOfRide.setVisible(isVisible)
    }

    override fun setPauseDescriptionVisible(isVisible: Boolean) {
        binding!!.rideBanner.pauseDescription.setVisible(isVisible)
    }

    override fun setPauseDescriptionText(text: String) {
        binding!!.rideBanner.pauseDescription.text = text
    }

    override fun setPrimaryButtonVisible(isVisible: Boolean) {
        primaryButton.visibleRelay.emit(isVisible)
    }

    override fun setPrimaryButtonLoading(isVisible: Boolean) {
        primaryButton.loadingRelay.emit(isVisible)
    }

    override fun setSecondaryButtonVisible(isVisible: Boolean) {
        secondaryButton.visibleRelay.emit(isVisible)
    }

    override fun setSecondaryButtonLoading(isVisible: Boolean) {
        secondaryButton.loadingRelay.emit(isVisible)
    }

    override fun setPauseButtonVisible(isVisible: Boolean) {
        binding!!.rideBanner.pauseButton.setVisible(isVisible)
    }

    override fun setStartImageVisible(isVisible: Boolean) {
        binding!!.rideBanner.startImage.setVisible(isVisible)
    }

    override fun setStartImageRes(resId: Int) {
        binding!!.rideBanner.startImage.setImageResource(resId)
    }

    override fun showRides(items: List<ActiveRideItemViewModel>) {
        adapter!!.submitList(items)
        // A single ride gets one full-width column; any other count, zero included, uses two
        // staggered columns, so three rides share two columns.
        binding!!.rideBanner.ridesList.layoutManager = StaggeredGridLayoutManager(if (items.size == 1) 1 else 2, StaggeredGridLayoutManager.VERTICAL)
    }

    override fun showErrorMessage(text: String) {
        // Implemented in MapFragment
        throw RuntimeException("Implemented in MapFragment")
    }

    /**
     * Writes the first duration only, and an empty list clears the text.
     */
    override fun setRideDurations(durations: List<String>) {
        // Only the single-ride layout shows a running time.
        binding!!.rideBanner.rideTimeText.text = durations.firstOrNull().orEmpty()
    }

    override fun openTakePhotoScreen(flowType: PhotoFlowType) {
        AppLog.logDebug("[MapActiveRides] Open 'Take Photo' screen")
        // The flow type travels as CameraFragmentArgs in the navigation bundle, so the camera
        // screen learns which photo flow opened it.
        this.fragment!!.findNavController().postNavigateSafe(
            id = R.id.action_mapFragment_to_cameraFragment,
            args = CameraFragmentArgs(flowType).toBundle()
        )
    }

    override fun showOnBoarding(type: OnBoardingType, scooterCategory: Scooter.Category?) {
        // Implemented in MapFragment
        throw RuntimeException("Implemented in MapFragment")
    }

    override fun showRideSummary() {
        AppLog.logDebug("[MapActiveRides] Show 'Ride Summary' modal")
        // Passes a null bundle, so the finish-ride destination receives no arguments from this
        // call.
        fragment!!.navigateSafe(R.id.action_mapFragment_to_finishRideFragment, null)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Base teardown runs first, then the adapter reference is released.
        super.onDestroy(owner)
        adapter = null
    }

}

/*
 * Shows onboarding steps in a swipeable pager and passes user input to the presenter, which drives
 * the screen back through the OnBoardingView methods. Button and title taps become click streams
 * fed into presenter relays, and page swipes are pushed into pageChanges. The presenter replies
 * with the steps, the page index, the chosen vehicle, the proceed label and navigation to camera
 * or map. On destroy, the fragment tells the hosting MainView which vehicle's onboarding was
 * reviewed, based on the navigation argument.
 */
package io.zendaro.client.ui.onboardings

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2
import by.symezo.scooters.R
import by.symezo.scooters.databinding.FragmentOnboardingBinding
import com.google.android.material.tabs.TabLayoutMediator
import com.jakewharton.rxbinding4.view.clicks
import io.zendaro.client.common.ext.navigateSafe
import io.zendaro.client.common.ext.observe
import io.zendaro.client.common.ext.setInvisible
import io.zendaro.client.common.ext.setVisible
import io.zendaro.client.common.ext.viewBinding
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.data.network.dto.Scooter
import io.zendaro.client.models.OnBoardingType
import io.zendaro.client.models.PhotoFlowType
import io.zendaro.client.ui.MainView
import io.zendaro.client.ui.base.BaseFragment
import io.zendaro.client.ui.photo.CameraFragmentArgs
import io.zendaro.client.ui.viewLifecycleOwnerOf
import moxy.ktx.moxyPresenter
import org.koin.android.ext.android.get
import org.koin.core.parameter.parametersOf

class OnBoardingFragment : BaseFragment(R.layout.fragment_onboarding), OnBoardingView {
    private val binding: FragmentOnboardingBinding by viewBinding(FragmentOnboardingBinding::bind)
    /**
     * The presenter is built from the nav arguments, so the fragment's arguments must hold a valid
     * OnBoardingFragmentArgs bundle when the presenter is first created.
     */
    private val presenter: OnBoardingPresenter by moxyPresenter {
        get { parametersOf(navArgs.type, navArgs.vehicleType) }
    }
    private val navArgs: OnBoardingFragmentArgs by navArgs()
    /**
     * Kept so the previous mediator can be detached before a new step list is shown.
     */
    private var tabMediator: TabLayoutMediator? = null

    override fun showVehicleType(vehicleType: Scooter.Category) {
        // nextButton stands for the scooter choice and skipButton for the bike choice. For Scooter
        // or Bike, exactly one of them is activated.
        binding.nextButton.isActivated = vehicleType == Scooter.Category.Scooter
        binding.skipButton.isActivated = vehicleType == Scooter.Category.Bike
    }

    override fun setVehicleTypeChooserVisible(visible: Boolean) {
        binding.vehicleType.setVisible(visible)
    }

    /**
     * The proceed label is shown on backButton, whose clicks feed presenter.proceedClicks.
     */
    override fun showProceedButton(text: Int) {
        binding.backButton.setText(text)
    }

    override fun openCamera() {
        AppLog.logDebug("[OnBoarding] Open 'Camera' screen")
        navigateSafe(R.id.action_onBoardingFragment_to_cameraFragment, CameraFragmentArgs(PhotoFlowType.RideFinish).toBundle())
    }

    override fun openMap() {
        AppLog.logDebug("[OnBoarding] Open 'Map' screen")
        navigateSafe(R.id.action_onBoardingFragment_to_mapFragment, null)
    }

    override fun showSteps(steps: List<OnBoardingType.OnBoardingStep>) {
        // Detach the old mediator before swapping adapters, so the old mediator stops syncing tabs
        // to the replaced adapter.
        tabMediator?.detach()
        binding.pager.adapter = OnBoardingPagerAdapter(layoutInflater, steps)
        binding.tabs.setInvisible(steps.size > 1)
        // The empty configure lambda leaves each tab without text or icon. Attaching builds one
        // tab per step of the new adapter.
        tabMediator = TabLayoutMediator(binding.tabs, binding.pager) { _, _ -> }.apply { attach() }
    }

    override fun showStepIndex(index: Int) {
        binding.pager.currentItem = index
    }

    override fun onDestroy() {
        super.onDestroy()
        // The report depends only on the nav argument, not on anything chosen on screen. A null
        // vehicleType reports nothing, and a host that is not a MainView is skipped by the safe
        // cast.
        when(navArgs.vehicleType) {
            Scooter.Category.Scooter -> (activity as? MainView)?.onStartRideScooterOnboardingReviewed()
            Scooter.Category.Bike -> (activity as? MainView)?.onStartRideBikeOnboardingReviewed()
            null -> Unit
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each click stream is observed with the view's lifecycle owner and pushed into the
        // matching presenter relay.
        binding.nextButton.clicks().observe(viewLifecycleOwnerOf(this), presenter.scooterClicks)
        binding.skipButton.clicks().observe(viewLifecycleOwnerOf(this), presenter.bikeClicks)
        // pager
        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Swipes and changes to currentItem made by showStepIndex both arrive here
                // whenever the selected page actually changes.
                presenter.pageChanges.accept(position)
            }
        })
        binding.backButton.clicks().observe(viewLifecycleOwnerOf(this), presenter.proceedClicks)
        // Tapping the title text acts as the skip control.
        binding.titleText.clicks().observe(viewLifecycleOwnerOf(this), presenter.skipClicks)
    }
}

/*
 * Renders the ride summary for a Moxy RideSummaryPresenter. The presenter pushes title, messages,
 * totals, cashback and the finished-ride list through the RideSummaryView setters. It also asks
 * for navigation to invite, onboarding, rate-us, web links or back to the map. Input flows the
 * other way: the done button, the map container and ride-list links feed relays owned by the
 * presenter.
 */
package io.zendaro.client.ui.map.ridesummary

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import by.symezo.scooters.R
import by.symezo.scooters.databinding.FragmentRideSummaryBinding
import io.zendaro.client.common.ext.clicks
import io.zendaro.client.common.ext.navigateSafe
import io.zendaro.client.common.ext.observe
import io.zendaro.client.common.ext.openUrl
import io.zendaro.client.common.ext.setVisible
import io.zendaro.client.common.ext.viewBinding
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.data.network.dto.Scooter
import io.zendaro.client.models.OnBoardingType
import io.zendaro.client.ui.base.BaseFragment
import io.zendaro.client.ui.map.rateus.RateUsDialogArgs
import io.zendaro.client.ui.map.rateus.RateUsPresenter
import io.zendaro.client.ui.onboardings.OnBoardingFragmentArgs
import io.zendaro.client.ui.viewLifecycleOwnerOf
import moxy.ktx.moxyPresenter
import org.koin.android.ext.android.get

class RideSummaryFragment : BaseFragment(R.layout.fragment_ride_summary), RideSummaryView {
    private val binding by viewBinding(FragmentRideSummaryBinding::bind)

    /**
     * moxyPresenter resolves the presenter from Koin and keeps it across configuration changes, so
     * its view state replays onto a recreated fragment.
     */
    val presenter by moxyPresenter { get<RideSummaryPresenter>() }

    /**
     * An unsynchronised lazy, first touched from onViewCreated or showRideList. It shares
     * presenter.linkClicks, so a tapped scooter link reaches the presenter.
     */
    private val listAdapter by lazy(LazyThreadSafetyMode.NONE) {
        FinishedRidesAdapter(layoutInflater, presenter.linkClicks)
    }

    

    
    override fun showTitle(titleRes: Int) {
        binding.titleText.setText(titleRes)
    }

    override fun setFooterMessageVisible(visible: Boolean) {
        binding.footerMessage.setVisible(visible)
    }

    
    override fun showFooterMessage(messageRes: Int) {
        binding.footerMessage.setText(messageRes)
    }

    override fun setInviteFooterVisible(visible: Boolean) {
        binding.inviteGroup.setVisible(visible)
    }

    override fun setIssueMessageVisible(visible: Boolean) {
        binding.message.setVisible(visible)
    }

    override fun setCashbackVisible(visible: Boolean) {
        binding.cashbackGroup.setVisible(visible)
    }

    
    override fun showMessage(messageRes: Int) {
        binding.message.setText(messageRes)
    }

    override fun showCashback(text: String) {
        binding.durationLabel.text = text
    }

    override fun showProceedButton(textRes: Int) {
        binding.doneButton.setText(textRes)
    }

    override fun showTotal(text: String) {
        binding.costText.text = text
    }

    override fun showRideListHeader(headerRes: Int) {
        binding.endTimeText.setText(headerRes)
    }

    /**
     * Replaces the whole list and redraws every row. An empty list clears all rows.
     */
    override fun showRideList(items: List<RideSummaryPresenter.RideListItem>) {
        with(listAdapter) {
            this.items.clear()
            this.items.addAll(items)
            notifyDataSetChanged()
        }
    }

    override fun showImage(imageRes: Int) {
        binding.icon.setImageResource(imageRes)
    }

    

    override fun openInvite() {
        AppLog.logDebug("[RideSummary] Open 'Invite' screen")
        navigateSafe(R.id.action_rideSummary_to_inviteFriends, null)
    }

    
    override fun goBackToMap() {
        AppLog.logDebug("[RideSummary] Go back to 'Map' screen")
        // Pops entries down to mapFragment but keeps the map itself, because inclusive is false.
        findNavController().popBackStack(R.id.mapFragment, false)
    }

    override fun openOnBoarding(vehicleType: Scooter.Category) {
        AppLog.logDebug("[RideSummary] Open 'How To Ride Scooter' screen")
        // Onboarding opens in StartRide mode for the given vehicle category.
        val args = OnBoardingFragmentArgs(
            OnBoardingType.StartRide,
            vehicleType
        )
        navigateSafe(R.id.actionRideStarter_to_onBoarding, args.toBundle())
    }

    override fun openRateUs() {
        AppLog.logDebug("[RideSummary] Open 'Rate Us' modal")
        // The rate-us dialog starts at its RATE step.
        val args = RateUsDialogArgs(step = RateUsPresenter.RateStep.RATE)
        navigateSafe(R.id.actionRideSummary_to_rateUsBottomDialog, args.toBundle())
    }

    override fun openWebLink(url: String) {
        AppLog.logDebug("[RideSummary] Open link ($url)")
        requireContext().openUrl(url)
    }

    

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            // Layout manager and adapter are set on each view creation, so a recreated view binds
            // the same adapter instance, which is kept for the fragment's lifetime.
            itemList.layoutManager = LinearLayoutManager(context)
            itemList.adapter = listAdapter

            // Taps are forwarded into the presenter's relays. They are scoped to the view
            // lifecycle owner rather than the fragment, since the views are recreated while the
            // fragment lives on.
            doneButton.clicks().observe(viewLifecycleOwnerOf(this@RideSummaryFragment), presenter.proceedClicks)
            mapContainer.clicks().observe(viewLifecycleOwnerOf(this@RideSummaryFragment), presenter.footerClicks)
        }
    }
}

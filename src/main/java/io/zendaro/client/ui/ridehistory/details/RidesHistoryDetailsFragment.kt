/*
 * Shows the details of one grouped ride from ride history: up to five ride rows, an info panel,
 * and either a route map or a photo area. The presenter is built from the rides in the navigation
 * argument and drives the view through the RidesHistoryDetailsView callbacks. Row taps go back to
 * the presenter as indices through its selectedIndexRelay. Route, marker and move calls only take
 * effect after showRideRouteState has created a map lifecycle for Google or Huawei maps. On view
 * teardown the presenter is told the map is no longer ready before the map lifecycle is released.
 */
package io.zendaro.client.ui.ridehistory.details

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.Insets
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.navigation.fragment.navArgs
import by.symezo.scooters.R
import by.symezo.scooters.databinding.FragmentRideHistoryDetailsBinding
import by.symezo.scooters.databinding.ItemRideHistoryDetailsBinding
import com.huawei.hms.maps.MapsInitializer
import com.jakewharton.rxbinding4.appcompat.navigationClicks
import com.jakewharton.rxbinding4.view.clicks
import io.zendaro.client.common.ext.observe
import io.zendaro.client.common.ext.observeLambda
import io.zendaro.client.common.ext.openUrl
import io.zendaro.client.common.ext.setVisible
import io.zendaro.client.common.ext.viewBinding
import io.zendaro.client.ui.base.BaseFragment
import io.zendaro.client.ui.map.MapMarker
import io.zendaro.client.ui.map.MapPath
import io.zendaro.client.ui.map.facade.MapLiteLifecycle
import io.zendaro.client.ui.map.facade.gms.GmsMapLiteLifecycle
import io.zendaro.client.ui.map.facade.hms.HmsMapLiteLifecycle
import io.zendaro.client.ui.map.map.MapMove
import io.zendaro.client.ui.viewLifecycleOwnerOf
import moxy.ktx.moxyPresenter
import org.koin.android.ext.android.get
import org.koin.core.parameter.parametersOf
import timber.log.Timber

class RidesHistoryDetailsFragment : BaseFragment(R.layout.fragment_ride_history_details), RidesHistoryDetailsView {

    /**
     * Read lazily from the fragment arguments, so it is first parsed when the presenter factory or
     * another caller touches it.
     */
    val navArgs: RidesHistoryDetailsFragmentArgs by navArgs()

    private val binding by viewBinding(FragmentRideHistoryDetailsBinding::bind)

    /**
     * The rides of the group come from the navigation argument.
     */
    private val presenter by moxyPresenter {
        get<RidesHistoryDetailsPresenter> { parametersOf(navArgs.ride.rides) }
    }

    /**
     * Null until showRideRouteState picks a map provider; while null, the map-facing methods do
     * nothing because of the safe calls.
     */
    private var mapLifecycle: MapLiteLifecycle? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.toolbar.setTitle(R.string.title_ride_history_details)
        binding.toolbar.toolbar.navigationClicks()
            .observeLambda(viewLifecycleOwnerOf(this)) { navigateBack() }
        // Each row reports a fixed position, so row N maps to index N-1 of the list last passed to
        // showRides.
        binding.ride1Details.observeTaps(0)
        binding.ride2Details.observeTaps(1)
        binding.ride3Details.observeTaps(2)
        binding.ride4Details.observeTaps(3)
        binding.ride5Details.observeTaps(4)
    }

    /**
     * Rows past the list size are hidden and left unbound, and only the first five rides can
     * appear. For example, three rides show rows 1 to 3, while rows 4 and 5 are hidden but keep
     * whatever an earlier call bound to them.
     */
    override fun showRides(rides: List<RidesHistoryDetailsView.RideItem>) {
        binding.ride1Details.root.setVisible(rides.isNotEmpty())
        binding.ride2Details.root.setVisible(rides.size >= 2)
        binding.ride3Details.root.setVisible(rides.size >= 3)
        binding.ride4Details.root.setVisible(rides.size >= 4)
        binding.ride5Details.root.setVisible(rides.size >= 5)

        if (rides.isNotEmpty()) {
            binding.ride1Details.bindRideItem(rides[0])
        }

        if (rides.size >= 2) {
            binding.ride2Details.bindRideItem(rides[1])
        }

        if (rides.size >= 3) {
            binding.ride3Details.bindRideItem(rides[2])
        }

        if (rides.size >= 4) {
            binding.ride4Details.bindRideItem(rides[3])
        }

        if (rides.size >= 5) {
            binding.ride5Details.bindRideItem(rides[4])
        }
    }

    /**
     * Every tap on the row root emits this row's index into the presenter's relay, observed
     * against the fragment's view lifecycle.
     */
    private fun ItemRideHistoryDetailsBinding.observeTaps(index: Int) {
        root.clicks()
            .map { index }
            .observe(viewLifecycleOwnerOf(this@RidesHistoryDetailsFragment), presenter.selectedIndexRelay)
    }

    private fun ItemRideHistoryDetailsBinding.bindRideItem(item: RidesHistoryDetailsView.RideItem) {
        iconImage.setImageResource(item.icon)
        titleText.text = item.scooterId
        subtitleText.text = item.distance
        durationText.text = item.duration
        // The insurance line is shown only for a ride that had insurance.
        dateText.setVisible(item.insurance != null)
        dateText.text = item.insurance
        root.isSelected = item.selected
    }

    // The info panel shows the date, the price, the vehicle label and the vehicle ids, in the
    // order of the history rows.
    override fun showRideDateTime(dateTime: String) {
        binding.rideInfo.firstText.text = dateTime
    }

    override fun showRidePrice(price: String) {
        binding.rideInfo.secondText.text = price
    }

    /**
     * Receives a string resource id rather than text, so setText(Int) resolves it.
     */
    override fun showRideScooterIdsLabel(label: Int) {
        binding.rideInfo.thirdText.setText(label)
    }

    override fun showRideScooterIds(scooterIds: String) {
        binding.rideInfo.fourthText.text = scooterIds
    }

    override fun showMapRoute(route: MapPath.RideRoute) {
        mapLifecycle?.facade?.showRoute(route)
    }

    override fun showMapMarkers(markers: List<MapMarker>) {
        mapLifecycle?.facade?.showMarkers(markers)
    }

    /**
     * A null link is only logged and nothing is opened.
     */
    override fun openWebLink(link: String?) {
        Timber.i("[RidesHistoryDetails] Open web-link ($link)")
        link?.let { requireContext().openUrl(it) }
    }

    override fun showRideRouteState(routeState: RidesHistoryDetailsView.RideRouteState) {
        // Exactly one of the two containers is visible: the photo area for Empty, and the map area
        // for either map provider.
        binding.photoContainer.setVisible(routeState == RidesHistoryDetailsView.RideRouteState.Empty)
        binding.mapContainer.setVisible(routeState != RidesHistoryDetailsView.RideRouteState.Empty)
        when (routeState) {
            RidesHistoryDetailsView.RideRouteState.HuaweiMap -> {
                // A ViewStub inflates only once, so this method is expected to run at most once
                // per view.
                // The fragment's own inflater, so the map fragment in the stub is one of its children.
                binding.photoStub.layoutInflater = layoutInflater
                binding.photoStub.inflate()
                mapLifecycle = HmsMapLiteLifecycle()
                // The Huawei maps SDK is initialized with the context before the lifecycle
                // attaches itself to this fragment and the presenter.
                MapsInitializer.initialize(requireContext())
                mapLifecycle?.onViewCreated(this, presenter)
            }
            RidesHistoryDetailsView.RideRouteState.GoogleMap -> {
                // The fragment's own inflater, so the map fragment in the stub is one of its children.
                binding.mapStub.layoutInflater = layoutInflater
                binding.mapStub.inflate()
                mapLifecycle = GmsMapLiteLifecycle()
                // Fails early when the fragment is not attached to a context
                requireContext()
                mapLifecycle?.onViewCreated(this, presenter)
            }
            // No map lifecycle is created here, so later route, marker and move calls are ignored.
            RidesHistoryDetailsView.RideRouteState.Empty -> Unit
        }
    }

    override fun moveMap(mapMove: MapMove) {
        mapLifecycle?.facade?.moveMap(mapMove)
    }

    override fun applyInsetMargins(view: View, insets: Insets) {
        // The top inset becomes a margin on the given view, while the bottom inset pads the scroll
        // view so its last content clears the system bar.
        view.updateLayoutParams<ViewGroup.MarginLayoutParams> { topMargin = insets.top }
        binding.scrollView.updatePadding(bottom = insets.bottom)
    }

    override fun onDestroyView() {
        // The presenter is marked as having no ready map before the map lifecycle is torn down.
        presenter.mapReadyRelay.accept(false)
        mapLifecycle?.onDestroyView()
        super.onDestroyView()
    }

}

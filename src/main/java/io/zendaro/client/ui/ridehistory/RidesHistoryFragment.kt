/*
 * Shows the user's ride history as a paged list and hands every user action to a Moxy presenter,
 * which answers through the view methods here. The presenter pushes PagingData into addRides, and
 * the adapter renders it. Each change in the adapter's load state goes back to the presenter's
 * loadStates, together with the current item count. The presenter then calls showState or
 * setProgressVisible. Ride taps reach presenter.rideClicks through the adapter, and receipts-icon
 * taps reach presenter.receiptsClicks. The presenter answers those with openDetails or
 * openReceipts.
 */
package io.zendaro.client.ui.ridehistory

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.Insets
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.paging.CombinedLoadStates
import androidx.paging.PagingData
import by.symezo.scooters.R
import by.symezo.scooters.databinding.FragmentRideHistoryBinding
import com.jakewharton.rxbinding4.appcompat.navigationClicks
import io.zendaro.client.common.ext.ViewEventSource
import io.zendaro.client.common.ext.clicks
import io.zendaro.client.common.ext.navigateSafe
import io.zendaro.client.common.ext.observe
import io.zendaro.client.common.ext.observeLambda
import io.zendaro.client.common.ext.setVisible
import io.zendaro.client.common.ext.viewBinding
import io.zendaro.client.models.GenericRide
import io.zendaro.client.models.RideItem
import io.zendaro.client.models.UserLocale
import io.zendaro.client.platform.ResourceProvider
import io.zendaro.client.ui.base.BaseFragment
import io.zendaro.client.ui.ridehistory.details.RidesHistoryDetailsFragmentArgs
import io.zendaro.client.ui.ridehistory.paging.RidesHistoryAdapter
import io.zendaro.client.ui.ridehistory.paging.RidesHistoryLoadingAdapter
import io.zendaro.client.ui.viewLifecycleOwnerOf
import io.reactivex.rxjava3.core.Observable
import moxy.ktx.moxyPresenter
import org.koin.android.ext.android.get

class RidesHistoryFragment : BaseFragment(R.layout.fragment_ride_history), RidesHistoryView {
    val binding by viewBinding(FragmentRideHistoryBinding::bind)

    private val presenter: RidesHistoryPresenter by moxyPresenter { get<RidesHistoryPresenter>() }

    private val resourceProvider: ResourceProvider by lazy {
        get()
    }

    /**
     * The lazy delegate takes no lock, so the adapter must only be touched from the main thread.
     */
    private val adapter: RidesHistoryAdapter by lazy(LazyThreadSafetyMode.NONE) {
        RidesHistoryAdapter(layoutInflater, presenter.rideClicks)
    }

    override fun applyInsetMargins(view: View, insets: Insets) {
        // The top inset becomes the root's margin. The bottom inset becomes list padding, so the
        // last rows can scroll clear of the bottom system bar.
        view.updateLayoutParams<ViewGroup.MarginLayoutParams> { topMargin = insets.top }
        binding.rideList.updatePadding(bottom = insets.bottom)
    }

    override fun openDetails(ride: GenericRide) {
        // The ride goes to the details screen as a Bundle built by the details args class.
        navigateSafe(R.id.from_ride_history_to_details, RidesHistoryDetailsFragmentArgs(ride).toBundle())
    }

    override fun setProgressVisible(show: Boolean) {
        binding.appBar.toolbarProgress.setVisible(show)
    }

    override fun openReceipts() {
        navigateSafe(R.id.from_ride_history_to_receipts, null)
    }

    override fun setReceiptsButtonVisible(show: Boolean) {
        binding.appBar.editIcon.setVisible(show)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.appBar.toolbar.setTitle(R.string.ride_history_title)
        binding.appBar.toolbar.navigationClicks()
            .observeLambda(viewLifecycleOwnerOf(this)) {
                navigateBack()
            }
        binding.appBar.editIcon.setImageResource(R.drawable.ic_payments)
        binding.appBar.editIcon.clicks()
            .observe(viewLifecycleOwnerOf(this), presenter.receiptsClicks)
        // With the Georgian locale the inner app bar starts collapsed. Every other locale keeps
        // its default expansion.
        if (resourceProvider.getUserLocale() == UserLocale.Georgian) binding.appBar.innerAppBar.setExpanded(false)
        // The footer adapter shows loading and error rows after the ride items, and it routes
        // errors to showError.
        binding.rideList.adapter = adapter.withLoadStateFooter(
            RidesHistoryLoadingAdapter(layoutInflater, resourceProvider, ::showError)
        )
        // Emits the adapter's combined load states together with its current item count
        Observable.create(ViewEventSource(0, adapter)).map { (it as CombinedLoadStates) to adapter.itemCount }
            .observe(viewLifecycleOwnerOf(this), presenter.loadStates)
    }

    override fun addRides(rides: PagingData<RideItem>) {
        // Each call replaces the previous PagingData generation in the adapter, and paging is
        // bound to the fragment's lifecycle.
        adapter.submitData(lifecycle, rides)
    }

    override fun showState(state: RidesHistoryView.State) {
        // The enum ordinal is used as the child index, so State constants must be in the same
        // order as the switcher's children. For example, the first constant shows child 0.
        binding.contentSwitcher.displayedChild = state.ordinal
    }
}

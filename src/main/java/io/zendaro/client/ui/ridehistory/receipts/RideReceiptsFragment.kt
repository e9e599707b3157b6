/*
 * Shows a paged list of ride receipts and leaves all decisions to a Moxy presenter. The presenter
 * pushes PagingData into addReceipts, and the adapter renders it. Taps on items go back through
 * the presenter's itemClicks relay, which is handed to the adapter. The adapter's load states are
 * streamed into presenter.loadStates, and the presenter answers with progress and error commands.
 * The toolbar's back button and the window insets are handled locally.
 */
package io.zendaro.client.ui.ridehistory.receipts

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.Insets
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.paging.CombinedLoadStates
import androidx.paging.PagingData
import by.symezo.scooters.R
import by.symezo.scooters.databinding.FragmentRideReceiptsBinding
import com.jakewharton.rxbinding4.appcompat.navigationClicks
import io.zendaro.client.common.ext.ViewEventSource
import io.zendaro.client.common.ext.observe
import io.zendaro.client.common.ext.observeLambda
import io.zendaro.client.common.ext.openUrl
import io.zendaro.client.common.ext.setVisible
import io.zendaro.client.common.ext.viewBinding
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.ui.base.BaseFragment
import io.zendaro.client.ui.ridehistory.receipts.paging.RideReceiptAdapter
import io.zendaro.client.ui.ridehistory.receipts.paging.RideReceiptItem
import io.zendaro.client.ui.ridehistory.receipts.paging.RideReceiptLoadingAdapter
import io.zendaro.client.ui.viewLifecycleOwnerOf
import io.reactivex.rxjava3.core.Observable
import moxy.ktx.moxyPresenter
import org.koin.android.ext.android.get

class RideReceiptsFragment : BaseFragment(R.layout.fragment_ride_receipts), RidesReceiptsView {

    private val binding by viewBinding(FragmentRideReceiptsBinding::bind)

    private val presenter by moxyPresenter { get<RideReceiptsPresenter>() }

    /**
     * Created on first access, once per fragment instance, so later views reuse the same adapter.
     * It reads presenter.itemClicks, so the presenter is resolved before the adapter exists.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) { RideReceiptAdapter(layoutInflater, presenter.itemClicks) }

    override fun applyInsetMargins(rootView: View, insets: Insets) {
        // The top inset becomes a margin, which moves the whole screen, toolbar included, below
        // the status bar.
        rootView.updateLayoutParams<ViewGroup.MarginLayoutParams> { topMargin = insets.top }
        // Bottom padding rather than a margin, so rows still scroll under the bottom inset but the
        // last one can be scrolled clear of it.
        binding.receiptList.updatePadding(bottom = insets.bottom)
    }

    override fun addReceipts(receipts: PagingData<RideReceiptItem>) {
        // Bound to the fragment's lifecycle, not the view's; each new submission replaces the
        // previous one in the adapter.
        adapter.submitData(lifecycle, receipts)
    }

    override fun setProgressVisible(visible: Boolean) {
        binding.appBar.toolbarProgress.setVisible(visible)
    }

    override fun openLink(url: String) {
        AppLog.logDebug("[RideReceipts] Open web-link ($url)")
        requireContext().openUrl(url)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.appBar.toolbar.setTitle(R.string.ride_receipts_title)
        // Scoped to the view lifecycle, so the click subscription ends when the view is destroyed.
        binding.appBar.toolbar.navigationClicks().observeLambda(viewLifecycleOwnerOf(this)) { requireActivity().onBackPressed() }
        // The list gets a wrapped adapter with a footer row; the footer reports its errors through
        // this fragment's showError.
        binding.receiptList.adapter = adapter.withLoadStateFooter(
            RideReceiptLoadingAdapter(layoutInflater, get(), this::showError)
        )
        // Forward the adapter's load states to the presenter
        Observable.create(ViewEventSource(0, adapter)).map { it as CombinedLoadStates }
            .observe(viewLifecycleOwnerOf(this), presenter.loadStates)
    }
}

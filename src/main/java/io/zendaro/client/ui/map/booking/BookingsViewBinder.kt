/*
 * Renders the booking commands into the map fragment's booking card and its list adapter.
 */
package io.zendaro.client.ui.map.booking

import androidx.lifecycle.LifecycleOwner
import by.symezo.scooters.databinding.FragmentMapBinding
import io.zendaro.client.common.ext.setVisible
import io.zendaro.client.ui.base.BaseViewBinder

class BookingsViewBinder : BaseViewBinder<FragmentMapBinding, BookingsPresenter>(),
    BookingsView {

    /**
     * Must be set before the first showBookings, which dereferences it with !!; it is cleared in
     * onDestroy.
     */
    var adapter: BookingItem.Adapter? = null

    override fun showBookings(bookings: List<BookingItemViewModel>) {
        adapter!!.submitList(bookings)
    }

    override fun showStatusText(text: String) {
        // binding must be non-null here, as in the other setters.
        binding!!.booking.statusText.text = text
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        adapter = null
    }

    override fun setCardVisible(visible: Boolean) =
        binding!!.booking.root.setVisible(visible)


    override fun setIconResource(iconRes: Int) {
        binding!!.booking.icon.setImageResource(iconRes)
    }
}

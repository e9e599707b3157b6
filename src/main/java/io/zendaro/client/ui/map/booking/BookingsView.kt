/*
 * Commands the booking presenter sends to its view; AddToEndSingle keeps only each command's
 * latest call and replays it when a view attaches.
 */
package io.zendaro.client.ui.map.booking

import androidx.annotation.DrawableRes
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle

interface BookingsView : MvpView {

    @AddToEndSingle
    fun showBookings(bookings: List<BookingItemViewModel>)

    @AddToEndSingle
    fun showStatusText(statusText: String)

    @AddToEndSingle
    fun setCardVisible(visible: Boolean)

    @AddToEndSingle
    fun setIconResource(@DrawableRes iconRes: Int)

}

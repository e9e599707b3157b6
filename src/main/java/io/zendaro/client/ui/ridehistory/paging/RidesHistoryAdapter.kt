/*
 * Binds paged RideItem rows into ride history list items and reports taps through a relay.
 * DIFF_CALLBACK lets the paging adapter match rows by their set of ride ids and redraw a row only
 * when one of its compared display fields changes.
 */
package io.zendaro.client.ui.ridehistory.paging

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import by.symezo.scooters.databinding.ItemRideHistoryBinding
import com.jakewharton.rxrelay3.PublishRelay
import io.zendaro.client.common.ext.setVisible
import io.zendaro.client.models.RideId
import io.zendaro.client.models.RideItem
import io.zendaro.client.ui.helpers.ridesStatusRes
import io.reactivex.rxjava3.functions.Consumer

class RidesHistoryAdapter(
    private val inflater: LayoutInflater,
    onItemClick: PublishRelay<RideItem>
) : PagingDataAdapter<RideItem, RidesHistoryAdapter.ViewHolder>(DIFF_CALLBACK) {

    /**
     * The relay is held only as a Consumer, so the adapter can push clicks but cannot subscribe to
     * them.
     */
    private val onItemClick: Consumer<RideItem> = onItemClick

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemRideHistoryBinding.inflate(inflater, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)!!
        with(holder.binding) {
            infoPanel.firstText.setText(item.time)
            infoPanel.secondText.setText(item.price)
            infoPanel.thirdText.setText(item.ride.rides.ridesStatusRes())
            infoPanel.fourthText.setText(item.scooterIds)
            // Rides without a route hide the details group, show the date instead and draw the
            // status icon in grayscale; saturation 1 keeps full color otherwise.
            detailsGroup.setVisible(!item.noRoute)
            dateText.setVisible(item.noRoute)
            statusIcon.colorFilter = ColorMatrixColorFilter(ColorMatrix().apply {
                setSaturation(if (item.noRoute) 0f else 1f)
            })
            root.setOnClickListener { onItemClick.accept(item) }
        }
    }

    inner class ViewHolder(val binding: ItemRideHistoryBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<RideItem>() {
            override fun areContentsTheSame(oldRide: RideItem, newRide: RideItem) =
                oldRide.noRoute == newRide.noRoute
                        && oldRide.time == newRide.time
                        && oldRide.scooterIds == newRide.scooterIds
                        && oldRide.price == newRide.price

            // Identity is the set of ride ids, so order does not matter. A group of rides 1 and 2
            // matches the same rides listed as 2 and 1, while a group that gains a ride counts as
            // a new item.
            override fun areItemsTheSame(oldRide: RideItem, newRide: RideItem) =
                oldRide.ride.rides.map { it.id }.toSet() == newRide.ride.rides.map { it.id }.toSet()
        }
    }
}

/*
 * Shows paged ride receipts as a list of rows with the formatted date-time, and sends taps on a
 * row or its button to the presenter's relay. The diff callback decides row identity and change
 * detection when paging delivers new data.
 */
package io.zendaro.client.ui.ridehistory.receipts.paging

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import by.symezo.scooters.databinding.ItemRideReceiptBinding
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.functions.Consumer

class RideReceiptAdapter(
    private val inflater: LayoutInflater,
    onItemClick: PublishRelay<RideReceiptItem>
) : PagingDataAdapter<RideReceiptItem, RideReceiptAdapter.ViewHolder>(DIFF_CALLBACK) {

    /**
     * Exposed only as a Consumer, so this adapter can push clicks into the relay but never
     * subscribe to it.
     */
    val onItemClick: Consumer<RideReceiptItem> = onItemClick

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // getItem returns null for unloaded placeholder positions, so this requires a pager that
        // has placeholders disabled.
        val data = getItem(position)!!
        holder.binding.run {
            receiptTitle.text = data.dateTime
            // The row and its button emit the same item, so either tap produces one identical
            // click event.
            rootLayout.setOnClickListener {
                onItemClick.accept(data)
            }
            receiptButton.setOnClickListener {
                onItemClick.accept(data)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ItemRideReceiptBinding.inflate(inflater, parent, false)
            .let(::ViewHolder)
    }

    inner class ViewHolder(
        val binding: ItemRideReceiptBinding
    ) : RecyclerView.ViewHolder(binding.rootLayout)

    private companion object {

        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<RideReceiptItem>() {
            override fun areItemsTheSame(
                old: RideReceiptItem,
                new: RideReceiptItem
            ): Boolean {
                // Identity is the formatted date-time text, so two receipts with equal text count
                // as the same row.
                return old.dateTime == new.dateTime
            }

            override fun areContentsTheSame(
                old: RideReceiptItem,
                new: RideReceiptItem
            ): Boolean {
                // Only the link is compared, because the date-time is already equal once identity
                // matches.
                return old.link == new.link
            }
        }
    }

}

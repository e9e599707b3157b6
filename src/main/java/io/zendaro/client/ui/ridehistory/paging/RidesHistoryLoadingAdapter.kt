/*
 * Shows the footer of the ride history list while a page loads and reports load errors. It reuses
 * the ride item layout, styled in ViewHolder as a gray placeholder, and toggles its progress bar
 * from the LoadState passed to each bind.
 */
package io.zendaro.client.ui.ridehistory.paging

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView
import by.symezo.scooters.databinding.ItemRideHistoryBinding
import io.zendaro.client.common.ext.setVisible
import io.zendaro.client.platform.ResourceProvider
import io.zendaro.client.ui.helpers.throwableMessage

class RidesHistoryLoadingAdapter(
    private val inflater: LayoutInflater,
    private val res: ResourceProvider,
    private val onError: (String) -> Unit
    ) : LoadStateAdapter<RidesHistoryLoadingAdapter.ViewHolder>()
{
    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState) =
        ViewHolder(ItemRideHistoryBinding.inflate(inflater, parent, false))
    
    /**
     * On every bind with an Error state, the error is handed to onError as a message built by
     * throwableMessage.
     */
    override fun onBindViewHolder(holder: ViewHolder, loadState: LoadState) {
        holder.binding.progressBar
            .run {
                when (loadState) {
                    is LoadState.Loading -> show()
                    else -> hide()
                }
            }
        if (loadState is LoadState.Error) onError(loadState.error.throwableMessage(res))
    }
    
    inner class ViewHolder(val binding: ItemRideHistoryBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            // Placeholder look of the item while the next page is loading
            binding.apply {
                dateText.setVisible(false)
                detailsGroup.setVisible(false)
                infoPanel.apply {
                    firstText.setBackgroundResource(2131099819)
                    secondText.apply {
                        setBackgroundResource(2131099819)
                        // Ten spaces give the second text some width, so its background shows as a
                        // block.
                        setText(" ".repeat(10))
                    }
                    fourthText.setBackgroundResource(2131099819)
                }
                // Zero saturation draws the status icon in grayscale, like a ride without a route.
                statusIcon.colorFilter = ColorMatrixColorFilter(ColorMatrix().apply { setSaturation(0f) })
            }
        }
    }
}

/*
 * Renders the load-state cell that paging shows around the receipt list, reusing the receipt row
 * layout. It shows a progress bar while loading, and on an error it passes a readable message to
 * the onRetry callback.
 */
package io.zendaro.client.ui.ridehistory.receipts.paging

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView
import by.symezo.scooters.databinding.ItemRideReceiptBinding
import io.zendaro.client.common.ext.setVisible
import io.zendaro.client.platform.ResourceProvider
import io.zendaro.client.ui.helpers.throwableMessage

class RideReceiptLoadingAdapter(
    private val inflater: LayoutInflater,
    private val resourceProvider: ResourceProvider,
    private val onRetry: (String) -> Unit
) : LoadStateAdapter<RideReceiptLoadingAdapter.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, loadState: LoadState) {
        holder.binding.run {
            // LoadStateAdapter by default displays an item only for Loading and Error, so in this
            // adapter both views stay hidden.
            receiptTitle.setVisible(loadState is LoadState.NotLoading)
            receiptButton.setVisible(loadState is LoadState.NotLoading)
            loadingBar.run {
                if (loadState is LoadState.Loading) {
                    show()
                } else {
                    hide()
                }
            }
            // The callback runs during binding, so it can fire again each time the same error cell
            // is rebound.
            if (loadState is LoadState.Error) {
                onRetry(loadState.error.throwableMessage(resourceProvider))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): ViewHolder {
        return ItemRideReceiptBinding.inflate(inflater, parent, false)
            .let(::ViewHolder)
    }

    inner class ViewHolder(
        val binding: ItemRideReceiptBinding
    ) : RecyclerView.ViewHolder(binding.rootLayout) {
        /**
         * Hidden from creation, so a new holder shows only the loading area before its first bind.
         */
        init {
            binding.receiptTitle.setVisible(false)
            binding.receiptButton.setVisible(false)
        }
    }

}

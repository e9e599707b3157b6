/*
 * Binds finished-ride rows (scooter id, duration, price) into a RecyclerView. When an item carries
 * a link, the scooter id becomes a clickable span, and a tap pushes that link into the relay
 * passed in. Rows come from the public items list, which the owner fills and then notifies.
 */
package io.zendaro.client.ui.map.ridesummary

import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import by.symezo.scooters.R
import by.symezo.scooters.databinding.ItemFinishedRideBinding
import com.jakewharton.rxrelay3.PublishRelay
import io.zendaro.client.common.ext.applyClickSpan
import io.reactivex.rxjava3.functions.Consumer

class FinishedRidesAdapter(
    private val inflater: LayoutInflater,
    onLinkClick: PublishRelay<String>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Held as a Consumer so the adapter can only emit into the relay, not subscribe to it.
     */
    private val linkClicks: Consumer<String> = onLinkClick

    val items = ArrayList<RideSummaryPresenter.RideListItem>()

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates a FinishedRidesHolder.
        holder as FinishedRidesHolder
        val item = items[position]

        with(holder.binding) {
            scooterId.text = item.scooterId
            duration.text = item.duration
            price.text = item.price

            // Plain text is set first. With a link, the same id is replaced by a spanned copy, and
            // LinkMovementMethod lets the span receive taps.
            item.link?.let { link ->
                scooterId.movementMethod = LinkMovementMethod.getInstance()
                val builder = SpannableString(item.scooterId)
                builder.applyClickSpan(item.scooterId, true) {
                    linkClicks.accept(link)
                }
                scooterId.text = builder
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.item_finished_ride, parent, false)
        val binding = ItemFinishedRideBinding.bind(view)
        return FinishedRidesHolder(binding)
    }

    class FinishedRidesHolder(
        val binding: ItemFinishedRideBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        companion object {
            const val VIEW_TYPE = 0
        }
    }
}

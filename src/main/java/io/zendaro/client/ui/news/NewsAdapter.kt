/*
 * Shows news items in a RecyclerView, filling each row's title, short description, "new" indicator
 * and image, and turning card taps into NewsId values pushed to the given relay. The caller swaps
 * `items` and must notify the adapter itself, and rows are always built as ItemNewsPromoBinding
 * holders.
 */
package io.zendaro.client.ui.news

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import by.symezo.scooters.R
import by.symezo.scooters.databinding.ItemNewsPromoBinding
import com.bumptech.glide.Glide
import com.jakewharton.rxrelay3.PublishRelay
import io.zendaro.client.common.ext.setVisible
import io.zendaro.client.data.network.dto.News
import io.zendaro.client.models.NewsId
import io.reactivex.rxjava3.functions.Consumer

class NewsAdapter(val layoutInflater: LayoutInflater,
                  onClick: PublishRelay<NewsId>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Typed as Consumer, so through this field the adapter can only push clicks into the relay,
     * not subscribe to it.
     */
    val onClick: Consumer<NewsId> = onClick

    /**
     * Replaced as a whole list with no diffing, so every assignment needs a notifyDataSetChanged
     * call to show up.
     */
    var items = emptyList<News>()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates this ViewHolder type.
        val holder = (viewHolder as ViewHolder)
        val news = items[position]
        holder.binding.apply {
            title.text = news.title
            description.text = news.shortDescription
            indicator.setVisible(news.isNew)
            // The listener captures this row's id at bind time, so a recycled card gets the new
            // row's id when it is bound again.
            card.setOnClickListener { onClick.accept(news.id) }
            // An empty image URL is loaded as a missing one
            Glide.with(designShot)
                .load(news.imageUrl?.ifEmpty { null })
                .centerCrop()
                .dontAnimate()
                .error(R.drawable.bg_design_placeholder)
                .into(designShot)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(ItemNewsPromoBinding.inflate(layoutInflater, parent, false))
    }

    class ViewHolder(val binding: ItemNewsPromoBinding) : RecyclerView.ViewHolder(binding.root) {

        companion object {
            const val VIEW_TYPE = 0
        }
    }
}

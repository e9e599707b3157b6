/*
 * Renders news banners in a RecyclerView by binding each NewsBanner in the banners list to an
 * ItemBannerBinding row. The action label is underlined once per inflated row, and binding fills
 * in the text, the action visibility and the image for the banner at each position.
 */
package io.zendaro.client.ui.banner

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import by.symezo.scooters.R
import by.symezo.scooters.databinding.ItemBannerBinding
import com.bumptech.glide.Glide
import io.zendaro.client.common.ext.setVisible
import io.zendaro.client.data.network.dto.NewsBanner

object NewsBannerList {

    class ViewHolder(val binding: ItemBannerBinding) : RecyclerView.ViewHolder(binding.root)

    class Adapter(val inflater: LayoutInflater) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        init {
            // Stable ids come from getItemId, so each banner id must be unique within the list.
            setHasStableIds(true)
        }

        /**
         * Assigning a new list does not notify the adapter; the caller must trigger a refresh.
         */
        var banners: List<NewsBanner> = emptyList()

        override fun getItemId(position: Int): Long {
            return banners[position].id.toLong()
        }

        override fun getItemCount(): Int {
            return banners.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val binding = ItemBannerBinding.inflate(inflater, parent, false)

            SpannableStringBuilder().apply {
                val span = UnderlineSpan()
                val length = length
                append(binding.actionStyleView.text)
                // length was read while the builder was empty, so it is 0 and the underline covers
                // the whole label; a 7-character label gets a span over 0..7.
                setSpan(span, length, this.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                binding.actionStyleView.text = SpannedString.valueOf(this)
            }

            return ViewHolder(binding)
        }

        override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
            val mHolder = viewHolder as ViewHolder
            val banner = banners[position]

            with(mHolder.binding) {
                titleView.text = banner.title
                valueView.text = banner.shortDescription
                // The action label is shown only when the banner has a deep link.
                actionStyleView.setVisible(banner.deepLink != null)

                // An empty URL becomes null, so Glide gets no model rather than an empty string;
                // failed loads show the default banner drawable.
                Glide.with(imageView)
                    .load(banner.imageUrl?.takeIf { it.isNotEmpty() })
                    .centerCrop()
                    .error(R.drawable.ic_default_banner)
                    .into(imageView)

                actionStyleView.setOnClickListener {
                }
            }
        }
    }
}

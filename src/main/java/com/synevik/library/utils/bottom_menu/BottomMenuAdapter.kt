/*
 * Binds each BottomMenuDataItem to a row with an optional icon and a title, using one icon tint,
 * text colour and typeface for every row. The owner fills items directly and calls
 * notifyDataSetChanged, and row clicks go to the Listener given at construction.
 */
package com.synevik.library.utils.bottom_menu

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.synevik.library.databinding.ItemHcBottomPopupMenuBinding

class BottomMenuAdapter(
    @ColorInt private val iconTint: Int,
    @ColorInt private val textColor: Int,
    private val typeface: Typeface?,
    private val listener: Listener,
) : RecyclerView.Adapter<BottomMenuAdapter.Holder>() {

    /**
     * Filled by the owner; the adapter itself only reads it.
     */
    internal val items = mutableListOf<BottomMenuDataItem>()

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.bindTo(item = items[position], listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(
            ItemHcBottomPopupMenuBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            )
        )
    }

    override fun getItemCount() = items.size

    inner class Holder(val binding: ItemHcBottomPopupMenuBinding) :
        RecyclerView.ViewHolder(binding.root)  {

        fun bindTo(item: BottomMenuDataItem, listener: Listener) {
            with(binding) {
                // The listener is set again on every bind, so a recycled row always reports the
                // item it currently shows.
                root.setOnClickListener {
                    listener.onItemClick(item = item)
                }
                // The image is set only when iconRes exists; otherwise a recycled row keeps its
                // old image, which the visibility line below hides.
                item.iconRes?.let { icon.setImageResource(it) }
                icon.setColorFilter(iconTint)
                icon.isVisible = item.iconRes != null

                // A string resource wins over the plain title, which is used only when titleRes is
                // null.
                val itemTitle = item.titleRes?.let { root.context.getString(it) } ?: item.title
                title.typeface = typeface
                title.text = itemTitle
                title.setTextColor(textColor)
            }
        }
    }

    interface Listener {

        fun onItemClick(item: BottomMenuDataItem)
    }

}

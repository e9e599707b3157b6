/*
 * Lists knowledge-base search results under one header row that states how many there are, and
 * reports taps on results through Listener. Both row kinds share the items list. Index 0 is
 * reserved for the header and is never read during binding, and every later entry must be a
 * KbSearchItem. getItemViewType maps positions to 0 or 1, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder fills either a result card or the count text using theme colours.
 * Margins are supplied per position to MarginItemDecoration, and only the bottom one is nonzero.
 */
package com.synevik.library.ui.screens.knowledge_base.categories.list.adapters

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.synevik.library.R
import com.synevik.library.utils.theme_controller.CardTitleDescriptionTheme
import com.synevik.library.databinding.ItemHckbSearchItemBinding
import com.synevik.library.ui.models.knowledge_base.KbSearchItem
import com.synevik.library.utils.extensions.dpToPx
import com.synevik.library.utils.views.divider.MarginItemDecoration

class SearchAdapter(
    private val context: Context,
    private val addBottomSpace: Boolean,
    private val theme: CardTitleDescriptionTheme,
    private val listener: SearchAdapter.Listener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), MarginItemDecoration.Listener {

    interface Listener {
        fun onItemClick(item: KbSearchItem)
    }

    internal val items = ArrayList<Any>()
    /**
     * Bottom gap in pixels for every row, the header included, unless the last row gets the larger
     * space.
     */
    private val itemSpacing = context.resources.getDimensionPixelSize(R.dimen.hc_kb_search_item_spacing)

    /**
     * If the list holds only the header (size 1) and addBottomSpace is set, the header is itself
     * the last row and gets 26dp.
     */
    override fun getBottomMargin(position: Int): Int {
        return if (addBottomSpace && position == items.size - 1)
            context.dpToPx(FOR_BOTTOM_SPACE_DP)
        else itemSpacing
    }

    override fun getItemCount(): Int = items.size

    // The first position is the results header (0), all others are search items (1)
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) 0
        else 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Branches on the holder's view type rather than on the position, so the cast below
        // matches the holder created for that type.
        val viewType = holder.itemViewType

        with(theme) {
            // Qualified so that the adapter's list is read even inside the theme receiver block.
            val items = this@SearchAdapter.items

            if (viewType == 1) {
                holder as Holder

                val binding = holder.binding
                // Entries after index 0 must be KbSearchItem, or this cast throws.
                val item = items[position] as KbSearchItem

                // Each kind sets its own title, description and icon; sections pass no
                // description, so that view is hidden.
                when (item) {
                    is KbSearchItem.Category -> {
                        val category = item.category
                        holder.bindTitleAndDescription(category.title, category.description)
                        binding.icon.setImageResource(R.drawable.ic_hckb_category)
                    }
                    is KbSearchItem.Section -> {
                        val section = item.section
                        holder.bindTitleAndDescription(section.title, null)
                        binding.icon.setImageResource(R.drawable.ic_hckb_section)
                    }
                    is KbSearchItem.Article -> {
                        val article = item.article
                        holder.bindTitleAndDescription(article.title, article.description)
                        binding.icon.setImageResource(R.drawable.ic_hckb_article)
                    }
                }

                binding.run {
                    title.setTextColor(titleAccentColor)
                    description.setTextColor(descriptionColor)
                    card.setCardBackgroundColor(backgroundColor)
                    // The icon is tinted with titleColor, while the title text uses
                    // titleAccentColor.
                    icon.setColorFilter(PorterDuffColorFilter(titleColor, PorterDuff.Mode.SRC_IN))
                    // Reassigned on every bind so that a recycled card reports the item it
                    // currently shows.
                    root.setOnClickListener { listener.onItemClick(item) }
                }
            } else {
                // With 4 entries (the header plus 3 results), lastIndex is 3, and
                // getQuantityString picks the plural form for 3 and formats 3 into it.
                holder as HeaderHolder

                // The header itself takes the first position, so it is not counted
                val itemsCount = items.lastIndex

                (holder.itemView.findViewById<TextView>(R.id.title)).run {

                    text = context.resources.getQuantityString(
                        R.plurals.hckb_search_number_of_results,
                        itemsCount,
                        itemsCount
                    )

                    setTextColor(titleColor)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        with(LayoutInflater.from(parent.context)) {
            return if (viewType == 1) {
                val view = inflate(R.layout.item_hckb_search_item, parent, false)
                Holder(view)
            } else {
                // Any view type other than 1 falls through to the header layout.
                val view = inflate(R.layout.header_hckb_search_resutls, parent, false)
                HeaderHolder(view)
            }
        }
    }

    override fun getLeftMargin(position: Int): Int = 0

    override fun getTopMargin(position: Int): Int = 0

    override fun getRightMargin(position: Int): Int = 0

    /** The row above the results that counts them. */
    object Header

    /**
     * Holds no binding; the header's title view is looked up by id at each bind.
     */
    class HeaderHolder(view: View) : RecyclerView.ViewHolder(view)

    class Holder(view: View) : RecyclerView.ViewHolder(view) {

        val binding = ItemHckbSearchItemBinding.bind(view)

        /**
         * Sets both texts, hides the description view when the description is null or blank, and
         * returns that description view.
         */
        fun bindTitleAndDescription(title: CharSequence, description: CharSequence?): AppCompatTextView {
            binding.run {
                val descriptionView = this.description

                title.also(this.title::setText)

                with(descriptionView) {
                    text = description
                    isVisible = !description.isNullOrBlank()
                }

                return@bindTitleAndDescription descriptionView
            }
        }
        companion object {
            const val defaultViewType = 0
        }
    }

    private companion object {
        /**
         * Extra space in dp below the last row when addBottomSpace is true.
         */
        const val FOR_BOTTOM_SPACE_DP = 26
    }
}

/*
 * Shows knowledge-base categories as themed cards in a RecyclerView and reports taps on them
 * through Listener. Callers fill items, which must hold only KbCategory values because binding
 * casts each entry. onCreateViewHolder inflates item_hckb_category, and onBindViewHolder applies
 * text, visibility and theme colours. As a MarginItemDecoration.Listener the adapter also supplies
 * spacing per position, and only the bottom margin is nonzero.
 */
package com.synevik.library.ui.screens.knowledge_base.categories.list.adapters

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.synevik.library.R
import com.synevik.library.utils.theme_controller.CardTitleDescriptionTheme
import com.synevik.library.databinding.ItemHckbCategoryBinding
import com.synevik.library.ui.models.knowledge_base.KbCategory
import com.synevik.library.utils.extensions.dpToPx
import com.synevik.library.utils.views.divider.MarginItemDecoration

class CategoriesAdapter(
    private val context: Context,
    private val addBottomSpace: Boolean,
    private val theme: CardTitleDescriptionTheme,
    private val listener: CategoriesAdapter.Listener
) : RecyclerView.Adapter<CategoriesAdapter.Holder>(), MarginItemDecoration.Listener {

    class Theme

    interface Listener {
        fun onCategoryClick(category: KbCategory)
    }

    internal val items = ArrayList<Any>()
    /**
     * Default bottom gap in pixels, read once from resources; the last card may get a larger gap
     * instead.
     */
    private val itemSpacing = context.resources.getDimensionPixelSize(R.dimen.hc_kb_category_spacing)

    /**
     * An empty list gives items.size - 1 = -1, so no position matches and the gap is itemSpacing.
     * With addBottomSpace and 5 items, only position 4 gets 28dp converted to pixels.
     */
    override fun getBottomMargin(position: Int): Int {
        return if (addBottomSpace && position == items.size - 1)
            context.dpToPx(28)
        else itemSpacing
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // Throws ClassCastException if anything other than a KbCategory was added to items.
        val category = items[position] as KbCategory

        with(holder.binding) {
            // This 2dp value is used as the card's margin on all four sides.
            val cornersRadius = holder.itemView.context.dpToPx(2)
            (card.layoutParams as ViewGroup.MarginLayoutParams).setMargins(
                cornersRadius,
                cornersRadius,
                cornersRadius,
                cornersRadius
            )

            card.setCornerFlags(true, true, true, true)

            // SRC_IN keeps the icon background's shape but fills it with the title accent colour.
            cardHeaderIcon.background.setColorFilter(
                PorterDuffColorFilter(theme.titleAccentColor, PorterDuff.Mode.SRC_IN)
            )

            with(title) {
                text = category.title
                setTextColor(theme.titleAccentColor)
            }

            with(description) {
                text = category.description

                // The text is still set when it is null or blank, but the view is hidden so it
                // takes no space.
                isVisible = !category.description.isNullOrBlank()

                setTextColor(theme.descriptionColor)
            }

            card.setCardBackgroundColor(theme.backgroundColor)

            // Set again on every bind so that a recycled row reports the category it now shows.
            root.setOnClickListener { listener.onCategoryClick(category) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_hckb_category, parent, false)

        return Holder(view)
    }

    override fun getLeftMargin(position: Int): Int = 0

    override fun getTopMargin(position: Int): Int = 0

    override fun getRightMargin(position: Int): Int = 0

    class Holder(view: View) : RecyclerView.ViewHolder(view) {

        val binding = ItemHckbCategoryBinding.bind(view)

        companion object {
            const val defaultViewType = 0
        }
    }
}

/*
 * Feeds a RecyclerView with a flat list of category-detail blocks. Each block's type field picks
 * its layout: 0 category header, 1 section header, 2 article, 3 section footer. The same type
 * field drives the item decorations through the margin and divider callbacks, so a section draws
 * as one card: a header with rounded top corners, articles in between, and a footer with rounded
 * bottom corners. Tapping a footer passes its current position to
 * CategoriesDetailsAdapterInnerListener. That listener splices the category's child articles into
 * blocks or removes them, then sends a Payload so the footer text switches between a count and a
 * fixed string.
 */
package com.synevik.library.ui.screens.knowledge_base.categories.details.adapters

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
import com.synevik.library.databinding.ItemHckbArticleBinding
import com.synevik.library.databinding.ItemHckbCategoryHeaderBinding
import com.synevik.library.databinding.ItemHckbCategorySectionFooterBinding
import com.synevik.library.databinding.ItemHckbCategorySectionHeaderBinding
import com.synevik.library.ui.models.knowledge_base.CategoryDetailBlock
import com.synevik.library.utils.extensions.dpToPx
import com.synevik.library.utils.views.divider.InsetItemDecoration
import com.synevik.library.utils.views.divider.MarginItemDecoration

/**
 * Holds the shown list and the expand state. blocks, childBlocksByCategory and expandedPositions
 * are internal so the inner listener can edit them directly and then make the matching notify
 * calls.
 */
class CategoriesDetailsAdapter(
    private val context: Context,
    private val showFooter: Boolean,
    private val theme: CardTitleDescriptionTheme,
    private val fragmentListener: Listener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    MarginItemDecoration.Listener,
    InsetItemDecoration.Listener {

    private val itemMarginPx = context.resources.getDimensionPixelSize(R.dimen.hc_dimen_8)
    private val innerListener = CategoriesDetailsAdapterInnerListener(this)

    internal val blocks: ArrayList<CategoryDetailBlock> = arrayListOf()
    internal val childBlocksByCategory = mutableMapOf<Int, List<CategoryDetailBlock>>()
    /**
     * Maps a categoryId to the adapter position where its inserted children start, or to -1 once
     * that category has been collapsed.
     */
    internal val expandedPositions = mutableMapOf<Int, Int>()

    /**
     * A missing key reads as -1, so a category that was never toggled counts as collapsed; any
     * stored position of 0 or more counts as expanded.
     */
    internal fun isExpanded(categoryId: Int) = (expandedPositions[categoryId] ?: -1) >= 0

    // View types: 0 = category header, 1 = section header, 2 = article, 3 = section footer
    override fun getTopMargin(position: Int): Int {
        return when {
            // Section headers and the first article of a run get itemMarginPx above them; every
            // other block gets no top margin.
            blocks.getOrNull(position)?.type == 1 -> itemMarginPx
            blocks.getOrNull(position)?.type == 2 && blocks[position].isFirst -> itemMarginPx
            else -> 0
        }
    }

    override fun getBottomMargin(position: Int): Int {
        return when {
            // The order of these cases matters. A footer gets itemMarginPx even when it is the
            // last item, so the 14dp end padding applies only when the last block is not a footer.
            // Every other block gets a 1dp gap.
            blocks.getOrNull(position)?.type == 3 -> itemMarginPx
            showFooter && position == itemCount - 1 -> context.dpToPx(14)
            else -> context.dpToPx(1)
        }
    }

    override fun getLeftMargin(position: Int): Int {
        return 0
    }

    override fun getRightMargin(position: Int): Int {
        return 0
    }

    override fun getItemCount(): Int = blocks.size

    override fun getItemViewType(position: Int): Int {
        return blocks[position].type
    }

    /**
     * A divider goes under each section header and under each article except the last of its run;
     * headers of type 0 and footers never get one.
     */
    override fun shouldDivide(position: Int): Boolean {
        return when (blocks.getOrNull(position)?.type) {
            1 -> true
            2 -> !blocks[position].isLast
            else -> false
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val block = blocks[position]

        if (holder is HeaderHolder) {
            with(holder.binding) {
                tvTitle.text = block.title
                with(tvTitle) {
                    setTextColor(theme.titleColor)
                }

                tvDescription.text = block.description
                with(tvDescription) {
                    // The description view is hidden when the text is null or blank, so an empty
                    // line takes no space.
                    isVisible = !block.description.isNullOrBlank()
                    setTextColor(theme.descriptionColor)
                }
            }
        } else if (holder is HeaderSectionHolder) {
            with(holder.binding) {
                tvTitle.text = block.title
                tvTitle.setTextColor(theme.titleColor)

                // SRC_IN tints the flag's background drawable with the accent colour while keeping
                // the drawable's shape.
                val bg = ivFlag.background
                bg.colorFilter =
                    PorterDuffColorFilter(theme.titleAccentColor, PorterDuff.Mode.SRC_IN)

                cardView.setCardBackgroundColor(theme.backgroundColor)
                cardView.setCornerFlags(true, true, false, false)
            }
        } else if (holder is FooterHolder) {
            // A null categoryId is looked up as -1, the same key
            // CategoriesDetailsAdapterInnerListener uses.
            val expanded = isExpanded(block.categoryId ?: -1)
            with(holder.binding) {
                cardView.setCardBackgroundColor(theme.backgroundColor)
                cardView.setCornerFlags(false, false, true, true)

                tvTitle.setTextColor(theme.descriptionColor)
                // When the category is expanded, the footer shows the fixed hc_btn_complain_send
                // string. Otherwise block.count serves both as the plural selector and as the
                // format argument.
                if (expanded) {
                    tvTitle.text = root.context.getString(R.string.hc_btn_complain_send)
                } else {
                    val count = block.count
                    tvTitle.text = root.context.resources.getQuantityString(
                        R.plurals.hc_category_footer_text,
                        count,
                        count
                    )
                }
            }

            // The position is read from bindingAdapterPosition at tap time, so it is the footer's
            // current slot even if rows were inserted or removed ahead of it after this bind.
            holder.binding.root.setOnClickListener {
                innerListener.onToggleChildren(holder.bindingAdapterPosition, block)
            }
        } else if (holder is ArticleHolder) {
            val isFirst = block.isFirst
            val isLast = block.isLast
            with(holder.binding) {

                with(tvTitle) {
                    text = block.title
                    setTextColor(theme.titleAccentColor)
                }

                with(tvDescription) {
                    text = block.description
                    isVisible = !block.description.isNullOrBlank()
                    setTextColor(theme.descriptionColor)
                }

                with(cardView) {
                    if (!isFirst) setCornerFlags(false, false, false, false)
                    else {
                        setCornerFlags(true, true, false, false)
                    }
                    setCardBackgroundColor(theme.backgroundColor)

                    // Every article card gets the hc_dimen_8 margin on both sides, but a vertical
                    // margin only at the ends of its run.
                    val margin = context.resources.getDimensionPixelSize(R.dimen.hc_dimen_8)
                    val topMargin = if (isFirst) margin else 0
                    val bottomMargin = if (isLast) margin else 0

                    // This cast throws if the card's parent does not supply MarginLayoutParams.
                    val lp = layoutParams
                    (lp as ViewGroup.MarginLayoutParams).setMargins(
                        margin,
                        topMargin,
                        margin,
                        bottomMargin
                    )

                    // This last call decides the corners and replaces the flags set above. A first
                    // article rounds its top corners, a last one its bottom corners, and a lone
                    // article, being both first and last, rounds all four.
                    setCornerFlags(isFirst, isFirst, isLast, isLast)
                }

                root.setOnClickListener {
                    fragmentListener.onItemClick(block)
                }
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payLoads: List<Any>
    ) {
        // A full bind always runs first, so the payload only reapplies the footer text on top of
        // it.
        onBindViewHolder(holder, position)

        if (payLoads.isNotEmpty() && holder is FooterHolder) {
            // Only the first Payload in the list is used. If there is none, the result of the full
            // bind stands.
            val payload = payLoads.firstOrNull {
                it is Payload
            } as? Payload ?: return

            // The text follows the same rule as the full bind, but the category id and count come
            // from the payload.
            val expanded = isExpanded(payload.categoryId)
            with(holder.binding) {
                val count = payload.count

                if (expanded) {
                    tvTitle.text = root.context.getString(R.string.hc_btn_complain_send)
                } else {
                    tvTitle.text = root.context.resources.getQuantityString(
                        R.plurals.hc_category_footer_text,
                        count,
                        count
                    )
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // Types 0, 1 and 3 get their own holders; type 2 and any other value fall through to
        // ArticleHolder.
        val holder = when (viewType) {

            0 -> HeaderHolder(
                inflater.inflate(R.layout.item_hckb_category_header, parent, false)
            )

            1 -> HeaderSectionHolder(
                inflater.inflate(R.layout.item_hckb_category_section_header, parent, false)
            )

            3 -> FooterHolder(
                inflater.inflate(R.layout.item_hckb_category_section_footer, parent, false)
            )

            else -> ArticleHolder(
                inflater.inflate(R.layout.item_hckb_article, parent, false)
            )
        }

        return holder
    }

    interface Listener {

        fun onItemClick(block: CategoryDetailBlock)
    }

    /**
     * Sent through notifyItemChanged by the inner listener to the footer's new position. It
     * carries the toggled category and the parent block's count.
     */
    class Payload(val categoryId: Int, val count: Int)

    class ArticleHolder(view: View) : RecyclerView.ViewHolder(view) {

        val binding = ItemHckbArticleBinding.bind(view)
    }

    class HeaderHolder(view: View) : RecyclerView.ViewHolder(view) {

        val binding = ItemHckbCategoryHeaderBinding.bind(view)
    }

    class HeaderSectionHolder(view: View) : RecyclerView.ViewHolder(view) {

        val binding = ItemHckbCategorySectionHeaderBinding.bind(view)
    }

    class FooterHolder(view: View) : RecyclerView.ViewHolder(view) {

        val binding = ItemHckbCategorySectionFooterBinding.bind(view)
    }

    /**
     * Implemented by CategoriesDetailsAdapterInnerListener; position is the tapped footer's
     * adapter position at the moment of the tap.
     */
    interface InnerListener {

        fun onToggleChildren(position: Int, parent: CategoryDetailBlock)
    }

}

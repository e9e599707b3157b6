/*
 * Draws a ColorDrawable divider between the items of a RecyclerView laid out by a
 * LinearLayoutManager. getItemOffsets reserves room before every item except the first and records
 * the layout orientation. onDraw reads that stored orientation to choose horizontal or vertical
 * drawing, so it relies on offsets having been computed first. An optional Listener can skip the
 * divider after a given adapter position.
 */
package com.synevik.library.utils.views.divider

import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class InsetItemDecoration(
    private val divider: ColorDrawable,
    private val startInset: Int,
    private val endInset: Int,
    private val tintColor: Int?,
    private val dividerHeight: Int?,
    private val itemFilter: Listener?
) : RecyclerView.ItemDecoration() {

    /**
     * Starts at 0, which equals LinearLayoutManager.HORIZONTAL, so onDraw takes the horizontal
     * branch until getItemOffsets has run.
     */
    var orientation = 0

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // no offset before the first item
        if (parent.getChildAdapterPosition(view) != 0) {
            (parent.layoutManager as LinearLayoutManager).let {
                orientation = it.orientation
            }
            when (orientation) {
                LinearLayoutManager.HORIZONTAL -> {
                    // A negative intrinsic width is clamped to 0 so the reserved offset never goes
                    // below zero.
                    outRect.left = divider.intrinsicWidth.coerceAtLeast(0)
                }
                LinearLayoutManager.VERTICAL -> {
                    outRect.top = divider.intrinsicHeight.coerceAtLeast(0)
                }
            }
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        when (orientation) {
            LinearLayoutManager.HORIZONTAL -> {
                val top = parent.paddingTop
                val bottom = parent.height - parent.paddingBottom
                // The tint is reapplied on every draw pass before the loop, so all dividers in
                // that pass share it.
                tintColor?.let {
                    divider.colorFilter = PorterDuffColorFilter(it, PorterDuff.Mode.SRC_ATOP)
                }
                // Stops before the last attached child, so no divider follows the last visible
                // item.
                for (i in 0 until parent.childCount - 1) {
                    // Both branches hand the filter the child's adapter position.
                    val child = parent.getChildAt(i)
                    val filterPassed = itemFilter?.shouldDivide(parent.getChildAdapterPosition(child)) ?: true
                    if (filterPassed) {
                        val params = child.layoutParams as RecyclerView.LayoutParams
                        // Example: child.right 100, startInset 8 and rightMargin 4 give left 112;
                        // with endInset 8 and intrinsic width 2, right is 122.
                        val left = child.right + startInset + params.rightMargin
                        val right = left + endInset + divider.intrinsicWidth
                        divider.setBounds(left, top, right, bottom)
                        divider.draw(canvas)
                    }
                }
            }
            LinearLayoutManager.VERTICAL -> {
                // Example: width 400, both paddings 16 and both insets 8 give a divider span from
                // 24 to 376.
                val left = parent.paddingLeft + startInset
                val right = parent.width - parent.paddingRight - endInset
                tintColor?.let {
                    divider.colorFilter = PorterDuffColorFilter(it, PorterDuff.Mode.SRC_ATOP)
                }
                for (i in 0 until parent.childCount - 1) {
                    val child = parent.getChildAt(i)
                    val position = parent.getChildAdapterPosition(child)
                    val filterPassed = itemFilter?.shouldDivide(position) ?: true
                    if (filterPassed) {
                        val params = child.layoutParams as RecyclerView.LayoutParams
                        val top = child.bottom + params.bottomMargin
                        // When dividerHeight is given, it replaces the drawable's height for
                        // drawing only; getItemOffsets still reserves intrinsicHeight.
                        val bottom = top + (dividerHeight ?: divider.intrinsicHeight)
                        divider.setBounds(left, top, right, bottom)
                        divider.draw(canvas)
                    }
                }
            }
        }
    }

    interface Listener {
        /**
         * Returning false skips the divider drawn after the item at this adapter position; item
         * offsets are unaffected.
         */
        fun shouldDivide(position: Int): Boolean
    }
}

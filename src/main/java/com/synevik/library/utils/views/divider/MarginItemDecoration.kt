/*
 * Sets per-item RecyclerView offsets by asking a Listener for each side's margin at the item's
 * adapter position. A side whose include flag is false is left as received.
 */
package com.synevik.library.utils.views.divider

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class MarginItemDecoration(
    private val listener: Listener,
    val includeTop: Boolean = true,
    val includeBottom: Boolean = true,
    val includeLeft: Boolean = true,
    val includeRight: Boolean = true
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // The position can be RecyclerView.NO_POSITION for a view that is not yet bound or is
        // being removed, and it is passed to the listener unchanged.
        val position = parent.getChildAdapterPosition(view)
        if (includeTop) {
            outRect.top = listener.getTopMargin(position)
        }
        if (includeBottom) {
            outRect.bottom = listener.getBottomMargin(position)
        }
        if (includeLeft) {
            outRect.left = listener.getLeftMargin(position)
        }
        if (includeRight) {
            outRect.right= listener.getRightMargin(position)
        }
    }

    interface Listener {
        fun getLeftMargin(position: Int): Int
        fun getTopMargin(position: Int): Int
        fun getBottomMargin(position: Int): Int
        fun getRightMargin(position: Int): Int
    }
}

/*
 * Scroll listener that reports how much of the list's last item is visible, as a value from 0 to
 * 1. In a reversed layout, that item is adapter position 0.
 */
package com.synevik.library.utils.extensions

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ProgressScrollListener(
    private val recyclerView: RecyclerView,
    private val callback: ((progress: Float) -> Unit)
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Needs a LinearLayoutManager, since any other layout manager makes this cast throw.
        val layoutManager = this.recyclerView.layoutManager as LinearLayoutManager
        val views: View? = if (layoutManager.reverseLayout) {
            layoutManager.findViewByPosition(0)
        } else {
            // With no adapter, position 0 is looked up.
            layoutManager.findViewByPosition(this.recyclerView.adapter?.itemCount?.minus(1) ?: 0)
        }

        if (views != null) {
            val r = Rect()
            this.recyclerView.getHitRect(r)
            // r is overwritten with the item's visible part in its own coordinates, so bottom over
            // height is the visible share: 30 of 120 px gives 0.25.
            views.getLocalVisibleRect(r)

            callback((r.bottom.toFloat() / views.height).coerceIn(0f, 1f))
        } else {
            // An item with no laid-out view, such as one off screen, reports 0.
            callback(0f)
        }
    }
}

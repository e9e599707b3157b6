/*
 * Adds up vertical scroll deltas. It calls callback with true once the sum passes threshold and
 * with false once it passes -threshold, then resets the sum. Any scroll while the first item is
 * visible calls false.
 */
package com.synevik.library.utils.views.fab_down

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ScrollValueListener(
    private val threshold: Float,
    private val callback: ((Boolean) -> Unit)?
) : RecyclerView.OnScrollListener() {

    private var verticalScroll = 0f

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // The layout manager must be a LinearLayoutManager; any other type fails this cast.
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val firstItemVisible = layoutManager.findFirstVisibleItemPosition()
        if (firstItemVisible == 0) {
            callback?.invoke(false)
        } else {
            if (dy > 0) {
                verticalScroll += dy
                if (verticalScroll > threshold) {
                    verticalScroll = 0f
                    callback?.invoke(true)
                }
            } else {
                // A change of direction doesn't reset the sum: with threshold 150, +100 then -300
                // gives -200 and reports false.
                verticalScroll += dy
                if (verticalScroll < -threshold) {
                    callback?.invoke(false)
                    verticalScroll = 0f
                }
            }
        }
    }
}

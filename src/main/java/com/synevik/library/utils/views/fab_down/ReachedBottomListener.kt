/*
 * Clears the fab's badge when the list's scroll state changes while the list can scroll no further
 * down, meaning it is at its bottom.
 */
package com.synevik.library.utils.views.fab_down

import androidx.recyclerview.widget.RecyclerView

class ReachedBottomListener(
    private val fabView: FabDownView
) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        onReachedBottom(newState, recyclerView)
    }

    private fun onReachedBottom(newState: Int, view: RecyclerView) {
        // 1 checks scrolling down
        if (!view.canScrollVertically(1)) {
            // Bottom of the view
            fabView.setNumber(0)
        }
    }
}

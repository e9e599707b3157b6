package com.synevik.library.utils.list

import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/**
 * A linear layout whose smooth scrolls run three times faster than the default, so a jump to the
 * newest message does not crawl through a long chat.
 */
class SpeedyLinearLayoutManager(
    orientation: Int,
    reverseLayout: Boolean,
) : LinearLayoutManager(null, orientation, reverseLayout) {

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        val scroller = object : LinearSmoothScroller(recyclerView.context) {
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float =
                super.calculateSpeedPerPixel(displayMetrics) / SPEED_FACTOR
        }
        scroller.targetPosition = position
        startSmoothScroll(scroller)
    }

    private companion object {
        const val SPEED_FACTOR = 3f
    }
}

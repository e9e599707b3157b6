// Stand-in for BrokenView (com.zys:brokenview), which no registry here serves: a touch on the view it
// is set on breaks that view on the BrokenView overlay, from the touch point.
package com.zys.brokenview

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

class BrokenTouchListener(builder: Builder) : View.OnTouchListener {

    class Builder(internal val brokenView: BrokenView) {
        internal var cracks = false
        internal var falling = false

        /** Cracks spread from the touch point across the view. */
        fun cracks() = apply { cracks = true }

        /** The pieces fall off the screen afterwards. */
        fun falling() = apply { falling = true }
    }

    private val brokenView = builder.brokenView
    private val cracks = builder.cracks
    private val falling = builder.falling

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            brokenView.breakView(v, event.x, event.y, cracks, falling)
        }
        return true
    }
}

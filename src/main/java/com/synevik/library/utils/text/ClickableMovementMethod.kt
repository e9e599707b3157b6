/*
 * Lets a TextView fire the clickable span under a lifted finger without taking the touch or
 * keeping a selection. The touch point is turned into a text offset through the view's layout, and
 * the first span at that offset gets the click.
 */
package com.synevik.library.utils.text

import android.text.Selection
import android.text.Spannable
import android.text.method.BaseMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.widget.TextView

class ClickableMovementMethod : BaseMovementMethod() {

    companion object {}

    override fun initialize(widget: TextView, text: Spannable) {
        Selection.removeSelection(text)
    }

    override fun onTouchEvent(
        widget: TextView,
        buffer: Spannable,
        event: MotionEvent
    ): Boolean {
        when (event.actionMasked) {
            // Down and cancel are ignored, so only the lift acts.
            MotionEvent.ACTION_CANCEL -> return false
            MotionEvent.ACTION_DOWN -> return false
            MotionEvent.ACTION_UP -> {
                val x = event.x.toInt()
                val y = event.y.toInt()
                // Padding comes off and scroll goes on to reach layout coordinates, e.g. x 120,
                // left padding 20, scrollX 0 gives 100.
                val adjustedXPos = x - widget.totalPaddingLeft
                val adjustedYPos = y - widget.totalPaddingTop
                val newXPos = widget.scrollX + adjustedXPos
                val newYPos = widget.scrollY + adjustedYPos
                val layout = widget.layout
                val index = layout.getLineForVertical(newYPos)
                val offset = layout.getOffsetForHorizontal(index, newXPos.toFloat())
                val links = buffer.getSpans(offset, offset, ClickableSpan::class.java)
                // getOffsetForHorizontal snaps to the nearest offset, so a tap past a line's end
                // would still reach its last character; the line width check stops that.
                if (links.isNotEmpty() && layout.getLineMax(index) >= newXPos) {
                    links[0].onClick(widget)
                }
            }

        }
        // The event is never consumed, so the view's own touch handling still runs.
        return false
    }

    override fun canSelectArbitrarily(): Boolean = false
}

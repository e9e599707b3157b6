/*
 * Hides the keyboard and moves focus to focusView on a quick tap, or on a drag below anchorView,
 * without consuming the touch.
 */
package com.synevik.library.utils.extensions

import android.view.MotionEvent
import android.view.View

class KeyboardHideTouchListener(
    private val anchorView: View,
    private val focusView: View
) : View.OnTouchListener {

    private var touchDownTime: Long = 0

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> touchDownTime = System.currentTimeMillis()
            MotionEvent.ACTION_UP -> {
                // A release within 400 ms of the press counts as a tap, and a tap also clicks
                // anchorView.
                if (touchDownTime + 400 > System.currentTimeMillis()) {
                    hideKeyboardAndFocus(focusView, v)
                    anchorView.performClick()
                }
            }
            MotionEvent.ACTION_MOVE -> if (event.y > anchorView.bottom) {
                hideKeyboardAndFocus(focusView, v)
            }
        }

        // Returning false leaves the event to the other handlers.
        return false
    }
}

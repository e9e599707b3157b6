/*
 * Reports the visible on-screen height of placeholderView to heightChangeListener on each global
 * layout pass. It detaches itself once the view's tree observer is no longer alive, and does
 * nothing while placeholderView is null.
 */
package com.synevik.library.utils

import android.graphics.Rect
import android.view.ViewTreeObserver
import com.synevik.library.utils.views.placeholder.PlaceholderView

class GlobalLayoutListener : ViewTreeObserver.OnGlobalLayoutListener {
    var placeholderView : PlaceholderView? = null

    var heightChangeListener: ((Any?) -> Unit)? = null

    override fun onGlobalLayout() {
        placeholderView?.let {
            if (it.viewTreeObserver?.isAlive == false) {
                placeholderView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
            } else {
                val r = Rect()
                placeholderView?.getGlobalVisibleRect(r)
                val totalHeight = r.bottom - r.top
                heightChangeListener?.invoke(totalHeight)
            }
        }
    }
}

@file:JvmName("RecyclerViews")

package com.synevik.library.utils.extensions

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Reports, on each scroll, how much of the list's newest item is in view (0..1). */
fun RecyclerView.attachScrollToProgress(callback: (Float) -> Unit) {
    addOnScrollListener(ProgressScrollListener(this, callback))
}

/** A tap on the list or a drag away from the input hides the keyboard. */
fun RecyclerView.attachWithKeyboardHideEvent(input: View) {
    setOnTouchListener(KeyboardHideTouchListener(input, input))
}

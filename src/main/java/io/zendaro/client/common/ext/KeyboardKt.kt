package io.zendaro.client.common.ext

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * A task that focuses [view] and shows the soft keyboard for it; post it once the view is laid out.
 */
fun showKeyboardRunnable(view: View) = Runnable {
    view.requestFocus()
    (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
}

/**
 * Focuses the view and shows the soft keyboard for it.
 */
fun View.showKeyboard() = showKeyboardRunnable(this).run()

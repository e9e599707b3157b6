package com.synevik.library.ui.screens.knowledge_base.categories.list

import android.content.Context
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.synevik.library.utils.extensions.hideKeyboard

/**
 * The keyboard's search key closes the keyboard; the results follow the typed text already.
 */
class EditorActionListener(private val context: Context) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            context.hideKeyboard(v)
            return true
        }
        return false
    }
}

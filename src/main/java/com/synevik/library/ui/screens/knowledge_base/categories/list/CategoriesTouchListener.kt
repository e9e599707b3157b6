package com.synevik.library.ui.screens.knowledge_base.categories.list

import android.view.MotionEvent
import android.view.View
import com.synevik.library.utils.extensions.hideKeyboard

/**
 * Hides the keyboard on every touch event, including moves, not only taps.
 */
class CategoriesTouchListener(private val fragment: HcKbCategoriesFragment) :
    View.OnTouchListener {
    // Touch is not consumed so the list keeps handling it
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        fragment.requireContext().hideKeyboard(null)
        return false
    }
}

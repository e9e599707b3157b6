/*
 * Runs one bottom sheet action chosen by type, usually by being posted to a view's queue. Types 0
 * and 1 expand or half-expand the sheet with skipCollapsed set. Type 2 requests focus, then posts
 * type 3, which shows the soft keyboard on a later pass.
 */
package app.bottomsheet

import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Types 4 and 5 both hide the view. Any unmatched type expands the sheet and may still collapse.
 */
class BottomSheetRunnable(val bottomSheetInternal: View, val type: Int) : Runnable {
    override fun run() {
        when(type) {
            0 -> {
                val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetInternal)
                bottomSheetBehavior.skipCollapsed = true
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
            1 -> {
                val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetInternal)
                bottomSheetBehavior.skipCollapsed = true
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED
            }
            2 -> {
                bottomSheetInternal.requestFocus()
                // Showing the keyboard is left to a posted type 3 so the focus request takes
                // effect first, because showSoftInput works on the focused view.
                bottomSheetInternal.post(BottomSheetRunnable(bottomSheetInternal, 3))
            }
            3 -> {
                val imm = ContextCompat.getSystemService(bottomSheetInternal.context, InputMethodManager::class.java)
                // getSystemService can return null, so a missing input method service makes this
                // line throw.
                imm!!.showSoftInput(bottomSheetInternal, InputMethodManager.SHOW_IMPLICIT)
            }
            4 -> {
                bottomSheetInternal.visibility = View.GONE
            }
            5 -> {
                bottomSheetInternal.visibility = View.GONE
            }
            else -> {
                val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetInternal)
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }
}

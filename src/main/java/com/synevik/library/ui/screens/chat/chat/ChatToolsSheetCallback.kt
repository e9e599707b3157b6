package com.synevik.library.ui.screens.chat.chat

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.synevik.library.databinding.LayoutHcChatToolsBinding
import com.synevik.library.utils.extensions.clearBackStack
import com.synevik.library.utils.extensions.dpToPx

/**
 * Shrinks and fades the tools handle while the sheet slides and clears the child back stack once the sheet is hidden
 *
 * @param fragment [HcChatFragment]
 * @param toolsBinding tools binding
 */
class ChatToolsSheetCallback(private val fragment: HcChatFragment, private val toolsBinding: LayoutHcChatToolsBinding) :
    BottomSheetBehavior.BottomSheetCallback() {

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        with(toolsBinding) {
            // Negative offsets, between collapsed and hidden, are skipped so the handle never
            // exceeds 4dp or alpha exceeds 1.
            if (0 <= slideOffset)
                handle.applyOffset(slideOffset, bottomSheet)
        }
    }

    private fun View.applyOffset(slideOffset: Float, base: View) {
        // Offset 0 gives the full 4dp handle; 0.25 gives 0.75 × 4dp = 3dp, truncated to whole
        // pixels; fully expanded gives zero height and alpha.
        val peak = 1 - slideOffset
        val params = layoutParams
        params.height = (peak * dpToPx(base.context, 4F)).toInt()
        layoutParams = params
        alpha = peak
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        if (newState == BottomSheetBehavior.STATE_HIDDEN) fragment.childFragmentManager.clearBackStack()
    }
}

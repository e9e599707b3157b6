/*
 * Adjusts a Material bottom sheet dialog after creation so its window and container views stop
 * fitting system windows and draw over a transparent background, and widens the sheet when a width
 * dimension is positive. Both show paths call the platform show first and then post a
 * BottomSheetRunnable on the sheet view, so the runnable runs after the sheet is attached.
 */
package com.synevik.library.utils.bottom_dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.annotation.StyleRes
import app.bottomsheet.BottomSheetRunnable
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.synevik.library.R

open class BottomSheetDialogFixed(
    context: Context,
    @StyleRes themeId: Int
) : BottomSheetDialog(context, themeId) {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.apply {
            findViewById<View?>(R.id.container)?.fitsSystemWindows = false
            findViewById<View?>(R.id.coordinator)?.fitsSystemWindows = false
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            this@BottomSheetDialogFixed.window?.statusBarColor = Color.TRANSPARENT
        }

        findViewById<View?>(R.id.design_bottom_sheet)?.apply {
            val width = this@BottomSheetDialogFixed.context.resources.getDimensionPixelSize(R.dimen.bottom_dialog_width)
            val containerLayoutParams = layoutParams
            // A dimension of 0 or less leaves the layout's own width; a positive size such as 360
            // px replaces it.
            if (width > DEFAULT_VALUE) {
                containerLayoutParams.width = width
            }
            layoutParams = containerLayoutParams
        }
    }

    fun showAnimated() {
        // Calls super.show() rather than this class's show(), so only the runnable built with 1 is
        // posted, never both.
        super.show()
        findViewById<View?>(R.id.design_bottom_sheet)?.apply { post(BottomSheetRunnable(this, 1)) }
    }

    final override fun show() {
        super.show()
        findViewById<View?>(R.id.design_bottom_sheet)?.apply { post(BottomSheetRunnable(this, 0)) }
    }
}

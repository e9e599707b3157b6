/*
 * Styles the bottom sheet once its dialog is shown. It makes the Material container transparent
 * and colours the navigation bar from the sheet's theme. It then sizes the container to wrap its
 * content height and applies a width from a dimension resource.
 */
package com.synevik.library.ui.screens.file_picker

import android.content.DialogInterface
import android.graphics.Color
import android.view.View
import android.view.WindowManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.synevik.library.R

class MediaPickerShowListener(
    val sheet: MediaPickerBottomSheet
) : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface) {
        // Nothing is styled if the sheet is already detached from its context.
        sheet.context?.apply sheetContext@{
            val dialog = di as BottomSheetDialog

            dialog.findViewById<View>(R.id.design_bottom_sheet)?.apply {
                setBackgroundColor(Color.TRANSPARENT)

                dialog.window?.navigationBarColor = sheet.themeController.theme.getColor("messageArea.messageMenuBackgroundColor")

                layoutParams.apply {
                    height = WindowManager.LayoutParams.WRAP_CONTENT

                    val width = this@sheetContext.resources.getDimensionPixelSize(R.dimen.hc_bottom_sheet_width)

                    // The width is overridden only when the dimension is positive. A zero or
                    // negative value keeps the container's existing width.
                    if (width > 0) {
                        this.width = width
                    }
                }.also {
                    // The params are assigned back so the view applies the new size.
                    layoutParams = it
                }
            }
        }
    }
}

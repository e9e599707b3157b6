/*
 * show() builds and displays a two-button AlertDialog, then colours both buttons from the theme;
 * the negative button has no handler, so tapping it only dismisses.
 */
package com.synevik.library.utils.dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.synevik.library.utils.theme_controller.ThemeController

/**
 * Asks to confirm an action (e.g. a download); only the positive button runs it.
 */
class ChoiceDialog(
    private val context: Context,
    private val title: String?,
    private val message: String?,
    private val themeController: ThemeController,
    private val positiveText: String,
    private val negativeText: String,
    private val onConfirm: () -> Unit,
) {
    /**
     * Returns the dialog already on screen, so the caller can dismiss it later.
     */
    fun show(): AlertDialog = AlertDialog.Builder(context)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(positiveText) { _, _ -> onConfirm() }
        .setNegativeButton(negativeText, null)
        .show()
        .also { dialog ->
            val color = themeController.theme.getColor("systemAlerts.dialogsButtonTextColor")
            // The buttons exist only once the dialog is shown, which is why colouring follows
            // show(); ?. skips a missing button.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.setTextColor(color)
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE)?.setTextColor(color)
        }
}

/*
 * Shows a Snackbar with the secondary background and the main text color on both the message and
 * the action. Errors stay until dismissed, and other messages get a duration based on their
 * length. Any indefinite bar gets an OK action with an empty handler, whose click dismisses it.
 */
package io.zendaro.client.ui.helpers

import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import io.zendaro.client.R
import io.zendaro.client.common.ext.getColorCompat

object SnackbarHelper {
    fun show(container: View, message: String, isError: Boolean) {
        val duration = if (isError) BaseTransientBottomBar.LENGTH_INDEFINITE else {
            when {
                // A 45-character message is not under 30 but is under 60, so it gets LENGTH_LONG;
                // 60 or more characters stay indefinite.
                message.length < 30 -> Snackbar.LENGTH_SHORT
                message.length < 60 -> BaseTransientBottomBar.LENGTH_LONG
                else -> BaseTransientBottomBar.LENGTH_INDEFINITE
            }
        }
        val bar = Snackbar.make(container, message, duration).apply {
            view.backgroundTintList = ColorStateList.valueOf(
                container.getColorCompat(R.color.backgroundSecondary)
            )
            // The text views are reached by casting the bar's first child to
            // SnackbarContentLayout; any other child type throws ClassCastException.
            val messageColor = container.getColorCompat(R.color.textMain)
            ((view as ViewGroup)
                .getChildAt(0) as SnackbarContentLayout).messageView.apply {
                setTextColor(messageColor)
            }
            val actionColor = container.getColorCompat(R.color.textMain)
            ((view as ViewGroup)
                .getChildAt(0) as SnackbarContentLayout).actionView.apply {
                setTextColor(actionColor)
            }
            // Snackbars that stay until dismissed get an OK button
            if (duration == BaseTransientBottomBar.LENGTH_INDEFINITE) setAction(R.string.button_ok) {}
        }
        bar.show()
    }
}

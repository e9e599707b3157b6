/*
 * Small View and Context helpers. The two visibility toggles differ in whether a hidden view gives
 * up its layout space (GONE) or keeps it (INVISIBLE), and colors resolve through ContextCompat.
 */
package io.zendaro.client.common.ext

import android.view.View
import android.content.Context
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

fun View.setVisible(visible: Boolean) {
	visibility = if (visible) View.VISIBLE else View.GONE
}

fun View.setInvisible(visible: Boolean) {
	visibility = if (visible) View.VISIBLE else View.INVISIBLE
}

fun Context.resolveColor(@ColorRes id: Int): Int = ContextCompat.getColor(this, id)

fun View.getColorCompat(@ColorRes id: Int): Int = context.resolveColor(id)

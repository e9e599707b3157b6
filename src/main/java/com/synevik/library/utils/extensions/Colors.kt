@file:JvmName("Colors")

package com.synevik.library.utils.extensions

import android.graphics.Color
import androidx.core.graphics.ColorUtils
import com.synevik.library.utils.theme_controller.HcColorDelegate

/** The colour with its alpha set to the fraction (0..1) given. */
fun Int.withAlpha(alpha: Float): Int = ColorUtils.setAlphaComponent(this, (alpha * 255).toInt().coerceIn(0, 255))

/** Dark text on a light colour, white on a dark one. */
fun contrastColor(color: Int): Int =
    if (color.isLightColor()) HcColorDelegate.DEFAULT_TEXT_COLOR else Color.WHITE

val Int.contrastColor: Int
    get() = contrastColor(this)

fun Int.isLightColor(): Boolean = HcColorDelegate.isLightColor(this)

/** The colour without transparency. */
fun Int.toOpaque(): Int = ColorUtils.setAlphaComponent(this, 255)

/** A colour written as "#RRGGBB" or "#AARRGGBB"; black when there is none or it can't be read. */
fun String?.parseColor(): Int = try {
    Color.parseColor(this)
} catch (e: Exception) {
    Color.BLACK
}

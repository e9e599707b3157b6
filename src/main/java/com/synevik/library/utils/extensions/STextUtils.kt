/*
 * Builds a bullet line by putting a placeholder character before the text and replacing it with a
 * tinted image span, sized from the font metrics of the given text size.
 */
package com.synevik.library.utils.extensions

import android.content.Context
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.text.Spanned
import android.text.SpannableString
import android.text.style.ImageSpan
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat

internal fun Context.createBulletText(
    @DrawableRes drawableRes: Int,
    @ColorInt color: Int,
    text: String,
    textSize: Float
): SpannableString {
    val paint = Paint()
    paint.textSize = textSize

    val metrics = paint.fontMetricsInt

    return SpannableString("* $text").apply {
        ResourcesCompat.getDrawable(resources, drawableRes, null)?.apply {
            // Bounds run from ascent to bottom in a square as wide as the line is tall; for
            // example, ascent -28 and bottom 8 give a 36 px square.
            setBounds(0, metrics.ascent, metrics.bottom - metrics.ascent, metrics.bottom)
            // SRC_IN paints the color over every opaque pixel while keeping the drawable's shape.
            colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)

            // The span covers only index 0, the asterisk; if the drawable can't be found, the
            // plain asterisk stays in the text.
            setSpan(
                ImageSpan(this, ImageSpan.ALIGN_BOTTOM),
                0,
                1,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
    }
}

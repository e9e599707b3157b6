package io.zendaro.client.common.ext

import android.graphics.Typeface
import android.text.Spannable
import android.text.style.StyleSpan

/**
 * Sets the first occurrence of [part] in bold.
 */
fun Spannable.applyBoldSpan(part: String) {
    val start = indexOf(part)
    if (start < 0) return
    setSpan(StyleSpan(Typeface.BOLD), start, start + part.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
}

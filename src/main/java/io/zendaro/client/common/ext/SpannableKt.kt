/*
 * Makes part of a Spannable's text clickable, finding the part by text search, with the caller
 * choosing whether it is underlined.
 */
package io.zendaro.client.common.ext

import android.text.Spannable
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/**
 * Makes the first occurrence of [part] clickable; [underline] draws it underlined.
 */
fun Spannable.applyClickSpan(part: String, underline: Boolean, onClick: () -> Unit) {
    val start = indexOf(part)
    // A part that isn't in the text leaves the text unchanged and adds no span.
    if (start < 0) return
    setSpan(object : ClickableSpan() {
        override fun onClick(widget: View) = onClick()

        override fun updateDrawState(ds: TextPaint) {
            // The default drawing applies the link colour and an underline; the next line then
            // overrides only the underline.
            super.updateDrawState(ds)
            ds.isUnderlineText = underline
        }
    }, start, start + part.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
}

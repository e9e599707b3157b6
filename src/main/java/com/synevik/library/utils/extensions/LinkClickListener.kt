package com.synevik.library.utils.extensions

import android.widget.TextView

/**
 * Hears a tap on a link of a text view, with the link's URL (or its text for other spans).
 */
fun interface LinkClickListener {
    fun onLinkClick(textView: TextView, text: String)
}

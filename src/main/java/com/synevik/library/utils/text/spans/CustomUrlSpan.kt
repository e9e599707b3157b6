package com.synevik.library.utils.text.spans

import android.text.style.URLSpan

/** Marks text the customer linked in the input. */
class CustomUrlSpan(url: String?) : URLSpan(url) {
    fun getLink(): String? = url
}

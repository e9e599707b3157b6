package com.synevik.library.utils.text.spans

import android.graphics.Typeface
import android.text.style.StyleSpan

/** Marks text the customer formatted in the input, so sending can keep the formatting. */
class CustomBoldSpan : StyleSpan(Typeface.BOLD)

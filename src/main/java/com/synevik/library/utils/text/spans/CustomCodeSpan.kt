package com.synevik.library.utils.text.spans

import android.text.style.TypefaceSpan

/** Marks text the customer formatted as code in the input. */
class CustomCodeSpan : TypefaceSpan("monospace")

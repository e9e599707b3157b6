package com.synevik.library.utils.text.spans

import android.text.style.StrikethroughSpan

/** Marks text the customer struck through in the input. */
class CustomStrikethroughSpan : StrikethroughSpan()

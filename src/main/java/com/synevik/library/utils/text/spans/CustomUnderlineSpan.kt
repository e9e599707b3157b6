package com.synevik.library.utils.text.spans

import android.text.style.UnderlineSpan

/** Marks text the customer underlined in the input. */
class CustomUnderlineSpan : UnderlineSpan()

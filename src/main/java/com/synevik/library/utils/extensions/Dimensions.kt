@file:JvmName("Dimensions")

package com.synevik.library.utils.extensions

import android.content.Context
import android.util.TypedValue

/** dp in pixels on this screen. */
fun Context.dpToPx(dp: Int): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), resources.displayMetrics)

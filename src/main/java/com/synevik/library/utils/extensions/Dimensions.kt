@file:JvmName("Dimensions")

package com.synevik.library.utils.extensions

import android.content.Context
import android.util.TypedValue
import kotlin.math.roundToInt

/** dp in whole pixels on this screen. */
fun Context.dpToPx(dp: Int): Int = dpToPxFloat(dp.toFloat()).roundToInt()

/** dp in pixels on this screen. */
fun Context.dpToPxFloat(dp: Float): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics)

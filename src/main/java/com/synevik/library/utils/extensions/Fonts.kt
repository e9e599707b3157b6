/*
 * Loads a font resource by id, returning null when there is no context or when the lookup throws
 * any exception.
 */
package com.synevik.library.utils.extensions

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat

internal fun loadFont(context: Context?, id: Int): Typeface? {
    return if (context == null) {
        null
    } else {
        try {
            ResourcesCompat.getFont(context, id)
        } catch (e: Exception) {
            null
        }
    }
}

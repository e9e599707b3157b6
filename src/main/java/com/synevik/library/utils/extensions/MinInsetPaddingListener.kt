/*
 * Pads a view sideways to keep it clear of display cutouts, with minInset as the smallest padding
 * on each side and no vertical padding.
 */
package com.synevik.library.utils.extensions

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

class MinInsetPaddingListener(@Suppress("MemberVisibilityCanBePrivate") val minInset: Int) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, compat: WindowInsetsCompat): WindowInsetsCompat {
        val insets = compat.getInsets(WindowInsetsCompat.Type.displayCutout())
        v.setPadding(
            if (insets.left < minInset) minInset else insets.left,
            0,
            if (insets.right < minInset) minInset else insets.right,
            0,
        )
        // Consumed insets are not passed on to child views.
        return WindowInsetsCompat.CONSUMED
    }
}

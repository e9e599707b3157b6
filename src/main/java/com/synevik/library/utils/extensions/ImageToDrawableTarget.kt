/*
 * Coil target that only sets the loaded or error drawable's bounds to its intrinsic size and does
 * nothing else with it.
 */
package com.synevik.library.utils.extensions

import android.graphics.drawable.Drawable
import coil.target.Target

internal class ImageToDrawableTarget : Target {

    override fun onStart(placeholder: Drawable?) = Unit

    override fun onSuccess(result: Drawable) {
        result.applyIntrinsicBounds()
    }

    override fun onError(error: Drawable?) {
        error?.applyIntrinsicBounds()
    }
}

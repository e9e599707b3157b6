/*
 * Coil ImageView target that shows each placeholder, error or result drawable. It then sets the
 * view to the fixed width from hcl_max_attachment_image_width and a height that keeps the
 * drawable's aspect ratio. Every callback goes through resizeToDrawable, and on lifecycle destroy
 * the request is disposed and the drawable cleared.
 */
package com.synevik.library.utils.image.coil.target

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import coil.annotation.ExperimentalCoilApi
import coil.drawable.CrossfadeDrawable
import coil.target.ImageViewTarget
import coil.transition.TransitionTarget
import coil.util.CoilUtils
import com.synevik.library.R
import kotlin.math.roundToInt

@ExperimentalCoilApi
class ResizeTarget(override val view: ImageView) : ImageViewTarget(view), TransitionTarget,
    DefaultLifecycleObserver {

    fun resizeToDrawable(drawable: Drawable?) {
        // let the base target show the drawable first
        this.drawable = drawable
        drawable?.let {
            val maxImageWidth =
                view.context.resources.getDimensionPixelSize(R.dimen.hcl_max_attachment_image_width)
            // ColorDrawable has no intrinsic size, so its bounds are used instead.
            val (imageWidth, imageHeight) = when (drawable) {
                is CrossfadeDrawable -> drawable.intrinsicWidth.toFloat() to drawable.intrinsicHeight
                is BitmapDrawable -> drawable.intrinsicWidth.toFloat() to drawable.intrinsicHeight
                is ColorDrawable -> drawable.bounds.right.toFloat() to drawable.bounds.bottom
                else -> drawable.intrinsicWidth.toFloat() to drawable.intrinsicHeight
            }
            // A zero width would make the ratio infinite or NaN, and roundToInt throws on NaN, so
            // the view keeps its current size.
            if (imageWidth == 0f) return@let
            // Example: a 600 px maximum and a 300 x 200 image give 600 / 300 * 200 = 400 px
            // height.
            val scaledHeight = (maxImageWidth / imageWidth * imageHeight).roundToInt()
            // Reassigning layoutParams makes the view lay out again; a view with no params is left
            // unchanged.
            view.layoutParams = view.layoutParams?.apply {
                height = scaledHeight
                width = maxImageWidth
            }
        }
    }

    override fun onStart(placeholder: Drawable?) {
        resizeToDrawable(placeholder)
    }

    override fun onError(error: Drawable?) {
        resizeToDrawable(error)
    }

    override fun onSuccess(result: Drawable) {
        resizeToDrawable(result)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        CoilUtils.dispose(view)
        // With null, only the drawable is cleared and the view keeps its last size.
        resizeToDrawable(null)
    }

}

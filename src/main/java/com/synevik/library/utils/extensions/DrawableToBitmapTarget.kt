/*
 * Coil target that passes a loaded drawable, or the error drawable (which may be null), to the
 * matching notification image callback and ignores the start placeholder.
 */
package com.synevik.library.utils.extensions

import android.graphics.drawable.Drawable
import coil.target.Target
import app.notifications.NotificationImageCallback

class DrawableToBitmapTarget(
    private val onSuccess: NotificationImageCallback,
    private val onError: NotificationImageCallback
): Target {

    override fun onSuccess(result: Drawable) {
        onSuccess.invoke(result)
    }

    override fun onStart(placeholder: Drawable?) { }

    override fun onError(error: Drawable?) {
        onError.invoke(error)
    }
}

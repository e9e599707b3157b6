/*
 * Image helpers built on Coil and the avatar widget. They draw a letter placeholder avatar into a
 * fixed-size bitmap, set a drawable's bounds to its intrinsic size, and enqueue circle-cropped
 * avatar loads or full-size image loads. Both loaders do nothing unless the context passes
 * isValidForImageLoading.
 */
package com.synevik.library.utils.extensions

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.core.graphics.drawable.updateBounds
import coil.dispose
import coil.imageLoader
import coil.load
import coil.request.ImageRequest
import coil.size.Size
import com.tornelin.widget.AvatarDrawable
import com.tornelin.widget.AvatarView
import com.synevik.library.R
import com.synevik.library.core.options.theme.HCNotificationsTheme
import com.synevik.library.utils.image.coil.target.ResizeTarget
import coil.transform.CircleCropTransformation

/**
 * Renders a 200 by 200 ARGB bitmap of a placeholder avatar. Theme colors override the given
 * background color and the white text color.
 */
internal fun createPlaceholderBitmap(
    @ColorInt defaultColor: Int,
    placeholderLetter: String?,
    theme: HCNotificationsTheme,
    blockPlaceholder: Drawable?,
    textTypeface: Typeface?
): Bitmap {
    val bgColor = theme.avatarTheme?.placeholderBackgroundColor ?: defaultColor
    val textColor = theme.avatarTheme?.placeholderTextColor ?: Color.WHITE

    val drawable = AvatarDrawable.Builder()
        .drawable(blockPlaceholder)
        .size(200)
        .backgroundColor(bgColor)
        .volumetricType(AvatarDrawable.Volumetric.PLACEHOLDER)
        .placeholder {
            // The letter is a third of the side, about 66.7 px.
            textSize = 200.toFloat() / 3
            text = placeholderLetter
            this.textColor = textColor
            typeface = textTypeface
        }
        .build()
    val bitmap = Bitmap.createBitmap(
        200,
        200,
        Bitmap.Config.ARGB_8888
    )

    val canvas = Canvas(bitmap)
    // Drawing on a Canvas backed by the bitmap writes the avatar's pixels into that bitmap.
    drawable.draw(canvas)

    return bitmap
}

/**
 * Sets bounds from 0,0 to the intrinsic size, with the height scaled to the width's aspect ratio.
 * For 40 by 30 the height is 40 * 30 / 40 = 30.
 */
internal fun Drawable.applyIntrinsicBounds() {
    val finalWidth = intrinsicWidth
    val finalHeight = finalWidth * intrinsicHeight.toFloat() / intrinsicWidth

    updateBounds(right = finalWidth, bottom = finalHeight.toInt())
}

internal fun AvatarView.loadAvatar(imageUrl: String) {
    if (context.isValidForImageLoading()) {
        // Uses the context's shared Coil loader and makes the AvatarView itself the target.
        val loader = context.imageLoader
        val request = ImageRequest.Builder(context)
            .data(imageUrl)
            .target(this)
            .transformations(CircleCropTransformation())
            .build()

        loader.enqueue(request)
    }
}

internal fun ImageView.loadImage(imageUrl: String?) {
    if (context.isValidForImageLoading()) {
        // Any earlier request on this view is cancelled first, so a null url leaves the view with
        // no pending load.
        dispose()

        if (imageUrl == null) {
            return
        }

        // A 1 by 1 transparent placeholder keeps the view blank while the image loads.
        val placeholder = ColorDrawable(Color.TRANSPARENT).apply {
            setBounds(0, 0, 1, 1)
        }

        // web addresses are loaded as they are, anything else is parsed as a Uri
        val data: Any = if (Regex("(http:\\/\\/www\\.|https:\\/\\/www\\.|http:\\/\\/|https:\\/\\/)?[a-zA-Z0-9]+([\\-\\.]{1}[a-zA-Z0-9]+)*\\.[a-zA-Z]{2,5}(:[0-9]{1,5})?(?:\\/?\\S*)?")
                .matches(imageUrl)
        ) {
            imageUrl
        } else {
            Uri.parse(imageUrl)
        }

        load(data) {
            // Decodes at full resolution, and the result goes to a ResizeTarget wrapping this view
            // rather than to the view directly.
            size(Size.ORIGINAL)
            placeholder(placeholder)
            // Failed loads show the library's media placeholder.
            error(R.drawable.hc_ic_placeholder_media)
            target(ResizeTarget(this@loadImage))
        }
    }
}

// Stand-in for the AvatarView library's AvatarDrawable (com.tornelin.widget), which no registry here
// serves: a round avatar that shows its image, or else initials on a coloured circle (with a soft
// shading when the volumetric type is PLACEHOLDER).
package com.tornelin.widget

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.RadialGradient
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.Typeface
import android.graphics.drawable.Drawable

class AvatarDrawable(builder: Builder) : Drawable() {

    enum class Volumetric { NONE, PLACEHOLDER }

    /** The initials drawn when there is no image; textSize is in pixels. */
    class Placeholder(
        val text: String?,
        val textColor: Int,
        val textSize: Float,
        val typeface: Typeface?,
    ) {
        class Builder {
            var text: String? = null
            var textColor: Int = Color.WHITE
            var textSize: Float = 0f
            var typeface: Typeface? = null

            fun build() = Placeholder(text, textColor, textSize, typeface)
        }
    }

    class Builder {
        internal var size = 0
        internal var backgroundColor = Color.GRAY
        internal var volumetricType = Volumetric.NONE
        internal var placeholder: Placeholder? = null
        internal var drawable: Drawable? = null

        fun size(size: Int) = apply { this.size = size }
        fun backgroundColor(color: Int) = apply { backgroundColor = color }
        fun volumetricType(type: Volumetric) = apply { volumetricType = type }
        fun placeholder(block: Placeholder.Builder.() -> Unit) = apply { placeholder = Placeholder.Builder().apply(block).build() }
        /** An image shown, cut round, instead of the initials. */
        fun drawable(drawable: Drawable?) = apply { this.drawable = drawable }

        fun build() = AvatarDrawable(this)
    }

    private val size = builder.size
    private val backgroundColor = builder.backgroundColor
    private val volumetricType = builder.volumetricType
    private val placeholder = builder.placeholder
    private val image = builder.drawable
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    override fun getIntrinsicWidth() = if (size > 0) size else -1
    override fun getIntrinsicHeight() = if (size > 0) size else -1

    override fun draw(canvas: Canvas) {
        // Drawn onto a bare canvas the drawable has no bounds yet; it then takes its own size.
        val area = if (bounds.isEmpty) Rect(0, 0, size, size) else bounds
        drawAvatar(canvas, area, backgroundColor, volumetricType, image, placeholder, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity() = PixelFormat.TRANSLUCENT

    internal companion object {
        /** Paints a round avatar into area: the image if any, else the coloured circle with initials. */
        fun drawAvatar(
            canvas: Canvas,
            area: Rect,
            backgroundColor: Int,
            volumetricType: Volumetric,
            image: Drawable?,
            placeholder: Placeholder?,
            paint: Paint,
        ) {
            if (area.isEmpty) return
            val cx = area.exactCenterX()
            val cy = area.exactCenterY()
            val radius = minOf(area.width(), area.height()) / 2f
            if (image != null) {
                val save = canvas.save()
                canvas.clipPath(Path().apply { addCircle(cx, cy, radius, Path.Direction.CW) })
                image.setBounds(area)
                image.draw(canvas)
                canvas.restoreToCount(save)
                return
            }
            paint.shader = null
            paint.style = Paint.Style.FILL
            paint.color = backgroundColor
            canvas.drawCircle(cx, cy, radius, paint)
            if (volumetricType == Volumetric.PLACEHOLDER) {
                paint.shader = RadialGradient(
                    cx - radius / 3, cy - radius / 3, radius * 1.4f,
                    intArrayOf(0x33FFFFFF, 0x00FFFFFF, 0x26000000), floatArrayOf(0f, 0.6f, 1f),
                    Shader.TileMode.CLAMP
                )
                canvas.drawCircle(cx, cy, radius, paint)
                paint.shader = null
            }
            val text = placeholder?.text
            if (!text.isNullOrEmpty()) {
                paint.color = placeholder.textColor
                paint.textSize = if (placeholder.textSize > 0) placeholder.textSize else radius * 0.8f
                paint.typeface = placeholder.typeface
                paint.textAlign = Paint.Align.CENTER
                val baseline = cy - (paint.descent() + paint.ascent()) / 2
                canvas.drawText(text, cx, baseline, paint)
            }
        }
    }
}

// Stand-in for DrawableToolbox (top.defaults:drawabletoolbox), which no registry here serves: builds
// the GradientDrawable its setters describe (shape, size, fill, pressed fill, stroke, corners, linear
// gradient), or takes a given base drawable, and wraps it in a RippleDrawable when a ripple is asked
// for.
package top.defaults.drawabletoolbox

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable

class DrawableBuilder {

    private var shape = GradientDrawable.RECTANGLE
    private var width = -1
    private var height = -1
    private var solidColor = Color.TRANSPARENT
    private var solidColorPressed: Int? = null
    private var strokeWidth = 0
    private var strokeColor = Color.TRANSPARENT
    private var cornerRadius = 0
    private var topLeftRadius = 0
    private var topRightRadius = 0
    private var bottomLeftRadius = 0
    private var bottomRightRadius = 0
    private var gradient = false
    private var angle = 0
    private var startColor = Color.TRANSPARENT
    private var endColor = Color.TRANSPARENT
    private var ripple = false
    private var rippleColor = 0x1F000000
    private var baseDrawable: Drawable? = null

    fun rectangle() = apply { shape = GradientDrawable.RECTANGLE }
    fun oval() = apply { shape = GradientDrawable.OVAL }

    fun size(size: Int) = apply { width = size; height = size }
    fun width(width: Int) = apply { this.width = width }
    fun height(height: Int) = apply { this.height = height }

    fun solidColor(color: Int) = apply { solidColor = color }
    fun solidColorPressed(color: Int) = apply { solidColorPressed = color }

    fun strokeWidth(width: Int) = apply { strokeWidth = width }
    fun strokeColor(color: Int) = apply { strokeColor = color }

    fun cornerRadius(radius: Int) = apply { cornerRadius = radius }
    fun topLeftRadius(radius: Int) = apply { topLeftRadius = radius }
    fun topRightRadius(radius: Int) = apply { topRightRadius = radius }
    fun bottomLeftRadius(radius: Int) = apply { bottomLeftRadius = radius }
    fun bottomRightRadius(radius: Int) = apply { bottomRightRadius = radius }

    /** A linear gradient from startColor to endColor, in the direction of angle (a multiple of 45). */
    fun linearGradient() = apply { gradient = true }
    fun angle(angle: Int) = apply { this.angle = angle }
    fun startColor(color: Int) = apply { startColor = color }
    fun endColor(color: Int) = apply { endColor = color }

    /** Adds a ripple in the given colour. */
    fun ripple(color: Int) = apply { ripple = true; rippleColor = color }
    /** Adds a ripple in the given colour. */
    fun rippleColor(color: Int) = ripple(color)

    /** Uses this drawable instead of a built shape. */
    fun baseDrawable(drawable: Drawable) = apply { baseDrawable = drawable }

    fun build(): Drawable {
        val content = baseDrawable ?: shape(null)
        return if (ripple) RippleDrawable(ColorStateList.valueOf(rippleColor), content, shape(Color.WHITE)) else content
    }

    private fun shape(maskColor: Int?): GradientDrawable = GradientDrawable().also { d ->
        d.shape = shape
        when {
            maskColor != null -> d.setColor(maskColor)
            gradient -> {
                d.gradientType = GradientDrawable.LINEAR_GRADIENT
                d.orientation = orientation(angle)
                d.colors = intArrayOf(startColor, endColor)
            }
            solidColorPressed != null -> d.color = ColorStateList(
                arrayOf(intArrayOf(android.R.attr.state_pressed), intArrayOf()),
                intArrayOf(solidColorPressed!!, solidColor)
            )
            else -> d.setColor(solidColor)
        }
        if (topLeftRadius or topRightRadius or bottomLeftRadius or bottomRightRadius != 0) {
            val tl = topLeftRadius.toFloat()
            val tr = topRightRadius.toFloat()
            val br = bottomRightRadius.toFloat()
            val bl = bottomLeftRadius.toFloat()
            d.cornerRadii = floatArrayOf(tl, tl, tr, tr, br, br, bl, bl)
        } else {
            d.cornerRadius = cornerRadius.toFloat()
        }
        if (maskColor == null && strokeWidth > 0) d.setStroke(strokeWidth, strokeColor)
        if (width > 0 || height > 0) d.setSize(width, height)
    }

    private fun orientation(angle: Int): GradientDrawable.Orientation = when (((angle % 360) + 360) % 360) {
        45 -> GradientDrawable.Orientation.BL_TR
        90 -> GradientDrawable.Orientation.BOTTOM_TOP
        135 -> GradientDrawable.Orientation.BR_TL
        180 -> GradientDrawable.Orientation.RIGHT_LEFT
        225 -> GradientDrawable.Orientation.TR_BL
        270 -> GradientDrawable.Orientation.TOP_BOTTOM
        315 -> GradientDrawable.Orientation.TL_BR
        else -> GradientDrawable.Orientation.LEFT_RIGHT
    }
}

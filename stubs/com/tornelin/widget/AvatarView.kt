// Stand-in for the AvatarView library's AvatarView (com.tornelin.widget), which no registry here
// serves: a round image view that shows the image it is given (cut round) or, without one, the
// placeholder initials on a coloured circle, with an optional border.
package com.tornelin.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

open class AvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val clip = Path()
    private val area = Rect()
    private var textColor = Color.WHITE

    var backgroundPlaceholderColor: Int = Color.GRAY
        set(value) { field = value; invalidate() }
    var borderColor: Int = Color.TRANSPARENT
        set(value) { field = value; invalidate() }
    var borderWidth: Int = 0
        set(value) { field = value; invalidate() }
    var placeholderText: String? = null
        set(value) { field = value; invalidate() }
    /** Initials size as a share of the radius. */
    var textSizePercentage: Float = 0.8f
        set(value) { field = value; invalidate() }
    var textTypeface: Typeface? = null
        set(value) { field = value; invalidate() }
    var volumetricType: AvatarDrawable.Volumetric = AvatarDrawable.Volumetric.NONE
        set(value) { field = value; invalidate() }

    init {
        scaleType = ScaleType.CENTER_CROP
    }

    fun setTextColor(color: Int) {
        textColor = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        area.set(paddingLeft, paddingTop, width - paddingRight, height - paddingBottom)
        if (area.isEmpty) return
        val cx = area.exactCenterX()
        val cy = area.exactCenterY()
        val radius = minOf(area.width(), area.height()) / 2f
        if (drawable != null) {
            clip.reset()
            clip.addCircle(cx, cy, radius, Path.Direction.CW)
            val save = canvas.save()
            canvas.clipPath(clip)
            super.onDraw(canvas)
            canvas.restoreToCount(save)
        } else {
            val placeholder = AvatarDrawable.Placeholder(placeholderText, textColor, radius * textSizePercentage, textTypeface)
            AvatarDrawable.drawAvatar(canvas, area, backgroundPlaceholderColor, volumetricType, null, placeholder, paint)
        }
        if (borderWidth > 0) {
            paint.shader = null
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = borderWidth.toFloat()
            paint.color = borderColor
            canvas.drawCircle(cx, cy, radius - borderWidth / 2f, paint)
        }
    }
}

/*
 * Clips a frame's children to a rounded rectangle whose four corners can each be square or rounded
 * with the same 16 dp radius. The setters only store the flags. dispatchDraw rebuilds the path
 * from them on every draw, so a change shows at the next redraw.
 */
package com.synevik.library.utils.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout
import com.synevik.library.utils.extensions.dpToPx

/**
 * Clips its content (a message bubble) to a rect whose corners are each rounded or square.
 */
class HCRoundCornerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val radius = context.dpToPx(16).toFloat()
    private val path = Path()
    private val rect = RectF()
    private var topLeft = true
    private var topRight = true
    private var bottomRight = true
    private var bottomLeft = true

    fun setRoundTopLeft(round: Boolean) { topLeft = round }
    fun setRoundTopRight(round: Boolean) { topRight = round }
    fun setRoundBottomRight(round: Boolean) { bottomRight = round }
    fun setRoundBottomLeft(round: Boolean) { bottomLeft = round }

    override fun dispatchDraw(canvas: Canvas) {
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        fun r(round: Boolean) = if (round) radius else 0f
        // Path takes an x and a y radius per corner, in the order top-left, top-right,
        // bottom-right, bottom-left, so each flag fills two slots.
        val radii = floatArrayOf(
            r(topLeft), r(topLeft), r(topRight), r(topRight),
            r(bottomRight), r(bottomRight), r(bottomLeft), r(bottomLeft)
        )
        path.reset()
        path.addRoundRect(rect, radii, Path.Direction.CW)
        // Saving and restoring to the count keeps the clip from reaching whatever is drawn on the
        // canvas after the children.
        val save = canvas.save()
        canvas.clipPath(path)
        super.dispatchDraw(canvas)
        canvas.restoreToCount(save)
    }
}

// Stand-in for LoadersPack's WifiLoader (com.agrawalsuneet.androidlibs:loaderspack), which no
// registry here serves: a loading indicator drawing a Wi-Fi sign whose arcs light up one after
// another while it is shown.
package com.agrawalsuneet.loaderspack.loaders

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator

/**
 * The AttributeSet only reaches View here. This stub reads no loader attributes from XML, unlike
 * LoadersPack's WifiLoader, whose colour and sizes can be set in layout attributes.
 */
open class WifiLoader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    private val arcs = 3
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
    }
    private val oval = RectF()
    private var lit = 0

    var wifiColor: Int = Color.DKGRAY
        set(value) { field = value; invalidate() }

    private val animator = ValueAnimator.ofInt(0, arcs + 1).apply {
        duration = 1200L
        repeatCount = ValueAnimator.INFINITE
        interpolator = LinearInterpolator()
        addUpdateListener { lit = it.animatedValue as Int; invalidate() }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val size = (48 * resources.displayMetrics.density).toInt()
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        updateAnimation()
    }

    override fun onDetachedFromWindow() {
        animator.cancel()
        super.onDetachedFromWindow()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        updateAnimation()
    }

    private fun updateAnimation() {
        if (isAttachedToWindow && isShown) {
            if (!animator.isStarted) animator.start()
        } else {
            animator.cancel()
        }
    }

    override fun onDraw(canvas: Canvas) {
        val w = (width - paddingLeft - paddingRight).toFloat()
        val h = (height - paddingTop - paddingBottom).toFloat()
        val step = minOf(w / 2f, h) / (arcs + 1)
        val cx = paddingLeft + w / 2f
        val cy = paddingTop + h - step / 2f
        paint.strokeWidth = step / 2.5f
        // The dot is always lit; each arc outward lights as the animation reaches it.
        paint.style = Paint.Style.FILL
        paint.color = wifiColor
        canvas.drawCircle(cx, cy, step / 3f, paint)
        paint.style = Paint.Style.STROKE
        for (i in 1..arcs) {
            paint.color = if (i <= lit) wifiColor else (wifiColor and 0x00FFFFFF) or 0x40000000
            val r = step * i + step / 3f
            oval.set(cx - r, cy - r, cx + r, cy + r)
            canvas.drawArc(oval, 225f, 90f, false, paint)
        }
    }
}

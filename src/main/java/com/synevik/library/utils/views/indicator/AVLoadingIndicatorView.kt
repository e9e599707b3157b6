package com.synevik.library.utils.views.indicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import indicator.IndicatorVisibilityTask

/**
 * A spinning arc shown while something loads. A show is delayed by 500 ms and a hide after a
 * show waits until the arc has been seen for 500 ms, so short loads do not flicker.
 */
class AVLoadingIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /** When the indicator became visible, -1 while it is not shown. */
    @JvmField
    var startTime: Long = -1L

    @JvmField
    var isPostedHide: Boolean = false

    @JvmField
    var isPostedShow: Boolean = false

    /** Set by a hide, so a show posted before it does not bring the indicator back. */
    @JvmField
    var isDismissed: Boolean = false

    @JvmField
    val delayedHide: Runnable = IndicatorVisibilityTask(this, 0)

    @JvmField
    val delayedShow: Runnable = IndicatorVisibilityTask(this, 1)

    /** Fades the indicator out on smoothToHide. */
    @JvmField
    val hideAnimation: Animation = AlphaAnimation(1f, 0f).apply { duration = 200L }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        color = Color.WHITE
    }
    private val arc = RectF()
    private var angle = 0f

    fun setIndicatorColor(color: Int) {
        paint.color = color
        invalidate()
    }

    /** Shows at once. */
    fun show() {
        startTime = -1L
        isDismissed = false
        removeCallbacks(delayedHide)
        isPostedHide = false
        removeCallbacks(delayedShow)
        isPostedShow = false
        visibility = VISIBLE
    }

    /** Hides at once. */
    fun hide() {
        isDismissed = true
        removeCallbacks(delayedShow)
        isPostedShow = false
        removeCallbacks(delayedHide)
        isPostedHide = false
        startTime = -1L
        visibility = GONE
    }

    /** Shows after the delay unless hidden before. */
    fun smoothToShow() {
        startTime = -1L
        isDismissed = false
        removeCallbacks(delayedHide)
        isPostedHide = false
        if (!isPostedShow) {
            postDelayed(delayedShow, MIN_DELAY)
            isPostedShow = true
        }
    }

    /** Fades out when visible. */
    fun smoothToHide() {
        isDismissed = true
        removeCallbacks(delayedShow)
        isPostedShow = false
        val diff = System.currentTimeMillis() - startTime
        if (startTime == -1L || diff >= MIN_DELAY) {
            if (visibility != GONE) {
                startAnimation(hideAnimation)
                visibility = GONE
            }
        } else if (!isPostedHide) {
            postDelayed(delayedHide, MIN_DELAY - diff)
            isPostedHide = true
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val size = minOf(width - paddingLeft - paddingRight, height - paddingTop - paddingBottom).toFloat()
        if (size <= 0f) return
        paint.strokeWidth = size / 10f
        val inset = paint.strokeWidth
        val left = paddingLeft + (width - paddingLeft - paddingRight - size) / 2f
        val top = paddingTop + (height - paddingTop - paddingBottom - size) / 2f
        arc.set(left + inset, top + inset, left + size - inset, top + size - inset)
        canvas.drawArc(arc, angle, 270f, false, paint)
        if (visibility == VISIBLE && isAttachedToWindow) {
            angle = (angle + 8f) % 360f
            postInvalidateOnAnimation()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeCallbacks(delayedHide)
        // A hide still waiting out the minimum showing time is done now, as it will not run.
        if (isPostedHide) delayedHide.run()
        removeCallbacks(delayedShow)
    }

    companion object {
        const val MIN_DELAY = 500L
    }
}

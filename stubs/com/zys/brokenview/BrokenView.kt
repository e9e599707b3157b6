// Stand-in for BrokenView (com.zys:brokenview), which no registry here serves: a full-screen overlay
// that shatters a view. It snapshots the touched view, cuts it into wedges around the touch point,
// draws the cracks, lets the wedges fall (Utils.screenHeight pixels) and then puts the view back.
package com.zys.brokenview

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.view.View
import kotlin.math.cos
import kotlin.math.sin
import kotlin.random.Random

class BrokenView(activity: Activity) : View(activity) {

    private class Piece(val path: Path, val rimX: Float, val rimY: Float, val delay: Float, val spin: Float, val drift: Float)

    private var callback: BrokenCallback? = null
    private var snapshot: Bitmap? = null
    private var target: View? = null
    private var offsetX = 0f
    private var offsetY = 0f
    private var originX = 0f
    private var originY = 0f
    private var pieces: List<Piece> = emptyList()
    private var crackProgress = 0f
    private var fallProgress = 0f
    private val crackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = 2f * resources.displayMetrics.density
    }

    fun setCallback(callback: BrokenCallback?) {
        this.callback = callback
    }

    /** Breaks view from (x, y), in view's own coordinates; ignored while another break runs. */
    fun breakView(view: View, x: Float, y: Float, cracks: Boolean, falling: Boolean) {
        if (snapshot != null || view.width == 0 || view.height == 0) return
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val here = IntArray(2).also(::getLocationInWindow)
        val there = IntArray(2).also(view::getLocationInWindow)
        offsetX = (there[0] - here[0]).toFloat()
        offsetY = (there[1] - here[1]).toFloat()
        originX = x
        originY = y
        snapshot = bitmap
        target = view
        pieces = cut(view.width.toFloat(), view.height.toFloat(), x, y)
        crackProgress = if (cracks) 0f else 1f
        fallProgress = 0f
        view.visibility = INVISIBLE
        callback?.onStart()
        invalidate()

        val crack = ValueAnimator.ofFloat(0f, 1f).setDuration(if (cracks) 400L else 0L)
        crack.addUpdateListener { crackProgress = it.animatedValue as Float; invalidate() }
        crack.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                if (!falling) return finish()
                val fall = ValueAnimator.ofFloat(0f, 1f).setDuration(1200L)
                fall.addUpdateListener { fallProgress = it.animatedValue as Float; invalidate() }
                fall.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) = finish()
                })
                fall.start()
            }
        })
        crack.start()
    }

    private fun finish() {
        target?.visibility = VISIBLE
        target = null
        snapshot = null
        pieces = emptyList()
        invalidate()
    }

    /** Wedges from the touch point to points around the view's edge. */
    private fun cut(w: Float, h: Float, x: Float, y: Float): List<Piece> {
        val count = 10
        val reach = w + h
        val offset = Random.nextFloat()
        val rim = (0..count).map { i ->
            val angle = 2 * Math.PI * ((i % count) + offset) / count
            Pair(x + reach * cos(angle).toFloat(), y + reach * sin(angle).toFloat())
        }
        return (0 until count).map { i ->
            val path = Path().apply {
                moveTo(x, y)
                lineTo(rim[i].first, rim[i].second)
                lineTo(rim[i + 1].first, rim[i + 1].second)
                close()
            }
            Piece(path, rim[i].first, rim[i].second, Random.nextFloat() * 0.4f, Random.nextFloat() * 60f - 30f, Random.nextFloat() * 0.2f - 0.1f)
        }
    }

    override fun onDraw(canvas: Canvas) {
        val bitmap = snapshot ?: return
        val fallHeight = if (Utils.screenHeight > 0) Utils.screenHeight else height
        canvas.save()
        canvas.translate(offsetX, offsetY)
        canvas.clipRect(-offsetX, -offsetY, width - offsetX, height - offsetY)
        for (piece in pieces) {
            val t = ((fallProgress - piece.delay) / (1f - piece.delay)).coerceIn(0f, 1f)
            canvas.save()
            canvas.translate(piece.drift * bitmap.width * t, fallHeight * t * t)
            canvas.rotate(piece.spin * t, originX, originY)
            canvas.clipPath(piece.path)
            canvas.drawBitmap(bitmap, 0f, 0f, null)
            canvas.restore()
        }
        if (fallProgress == 0f) {
            for (piece in pieces) {
                val endX = originX + (piece.rimX - originX) * crackProgress
                val endY = originY + (piece.rimY - originY) * crackProgress
                canvas.drawLine(originX, originY, endX, endY, crackPaint)
            }
        }
        canvas.restore()
    }
}

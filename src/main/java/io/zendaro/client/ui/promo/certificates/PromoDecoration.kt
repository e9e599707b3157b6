/*
 * Draws section titles above the promo list rows that PromoHeaders marks as headers.
 * getItemOffsets reserves topSpacing pixels above each header row, and onDraw writes the header's
 * text into that gap with a bold 16sp dark grey paint.
 */
package io.zendaro.client.ui.promo.certificates

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.text.TextPaint
import android.util.TypedValue
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import by.symezo.scooters.R

class PromoDecoration(context: Context, private val headers: PromoHeaders) : RecyclerView.ItemDecoration() {

    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    private val topSpacing = context.resources.getDimensionPixelSize(R.dimen.search_separator_size)
    private val textStart = context.resources.getDimensionPixelSize(R.dimen.search_separator_compact_start)

    init {
        textPaint.color = ResourcesCompat.getColor(context.resources, R.color.gray_dark, null)
        textPaint.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16F, context.resources.displayMetrics)
        textPaint.style = Paint.Style.FILL
        textPaint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        // This can be NO_POSITION (-1) for a view being removed, and it is passed to isHeader
        // unchecked, so implementations must accept it.
        val adapterPosition = parent.getChildAdapterPosition(view)

        if (headers.isHeader(adapterPosition)) {
            // Make a room for header
            outRect.top = topSpacing
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        var adapterPosition: Int
        for (i in 0 until parent.childCount) {
            adapterPosition = parent.getChildAdapterPosition(parent.getChildAt(i))
            // Only visible children are checked, so headers of off-screen rows are never drawn.
            if (adapterPosition != RecyclerView.NO_POSITION && headers.isHeader(adapterPosition)) {
                // The baseline sits at the child's top minus half the gap minus half the ascent.
                // Because ascent is negative, a top of 200, a gap of 40 and an ascent of -20 give
                // 200 - 20 + 10 = 190, which roughly centres the text.
                canvas.drawText(
                    headers.getType(adapterPosition),
                    textStart.toFloat(),
                    parent.getChildAt(i).top.toFloat() - topSpacing / 2 - (textPaint.fontMetrics.ascent * 0.5f),
                    textPaint)
            }
        }
    }

    companion object
}

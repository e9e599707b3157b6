package io.zendaro.client.ui.map

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View

/**
 * Turns a view that is not attached to any window, such as a marker layout, into a bitmap for a
 * marker icon.
 */
object MapUtils {

    /**
     * Lays the view out at its wrapped size and draws it once.
     */
    fun getBitmap(view: View): Bitmap {
        val spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        view.measure(spec, spec)
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        val bitmap = Bitmap.createBitmap(view.measuredWidth.coerceAtLeast(1), view.measuredHeight.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }
}

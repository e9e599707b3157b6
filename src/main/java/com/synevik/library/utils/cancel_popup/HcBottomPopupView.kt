/*
 * Builds in code a hidden row holding an icon and a text. show fills them in, makes the row
 * visible and schedules it to hide after SHOW_DURATION. The set methods change the icon tint, the
 * text colour and the background.
 */
package com.synevik.library.utils.cancel_popup

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.synevik.library.utils.extensions.dpToPx
import com.synevik.library.utils.theme_controller.HcColorDelegate

/**
 * A short note at the bottom of the chat (a toast or a warning), gone again after a few seconds.
 */
class HcBottomPopupView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * Posts the hide on the main looper.
     */
    val hideHandler = Handler(Looper.getMainLooper())

    private val iconView = ImageView(context)
    private val textView = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val padding = context.dpToPx(12)
        setPadding(padding, padding, padding, padding)
        setBackgroundColor(HcColorDelegate.DEFAULT_TEXT_COLOR)
        val iconSize = context.dpToPx(20)
        // The icon keeps a fixed 20 dp square, and the text takes the remaining width through its
        // weight of 1.
        addView(iconView, LayoutParams(iconSize, iconSize).apply { marginEnd = padding })
        addView(textView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        visibility = GONE
    }

    fun setIconColor(color: Int) {
        iconView.setColorFilter(color)
    }

    fun setTextColor(color: Int) {
        textView.setTextColor(color)
    }

    fun setBackGroundColor(color: Int) {
        setBackgroundColor(color)
    }

    /** A null icon shows the text alone. */
    fun show(iconRes: Int?, text: CharSequence?) {
        if (iconRes != null) iconView.setImageResource(iconRes)
        iconView.visibility = if (iconRes != null) VISIBLE else GONE
        textView.text = text
        visibility = VISIBLE
        // Clears any pending hide first, so calling show again restarts the full 3000 ms instead
        // of hiding the new text early.
        hideHandler.removeCallbacksAndMessages(null)
        hideHandler.postDelayed({ visibility = GONE }, SHOW_DURATION)
    }

    companion object {
        const val SHOW_DURATION = 3000L
    }
}

/*
 * Wraps one inflated TextView for a text or emoji message part, with the Arial font and link click
 * listeners. Click and long-click listeners set on this view are attached to the TextView. The
 * link listeners get this view, and HcMessageView's long-press handlers read
 * wasLongPressRegisteredOnLink from it.
 */
package com.synevik.library.utils.views.messages

import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView
import com.synevik.library.R
import com.synevik.library.utils.extensions.loadFont
import com.synevik.library.utils.extensions.setLinkClickListeners
import com.synevik.library.utils.theme_controller.ThemeController

class HcTextPartView : FrameLayout, ThemeController.Listener {

    val textView: TextView

    val textListener: HcMessageView.Listener?

    var author: Boolean = false
    var isPrivate: Boolean = false

    /**
     * When true, HcMessageView skips its part long-press callback for this view.
     */
    var wasLongPressRegisteredOnLink: Boolean = false

    constructor(context: Context, listener: HcMessageView.Listener?) : super(context) {
        textListener = listener
        inflate(context, R.layout.layout_hc_part_text, this)

        textView = findViewById(R.id.textView)
        textView.typeface = loadFont(textView.context, R.font.arial)

        textView.setLinkClickListeners(
            HcTextPartLinkListener(this, 0),
            HcTextPartLinkListener(this, 1),
            HcTextPartLinkListener(this, 2)
        )
    }

    override fun setOnClickListener(l: OnClickListener?) {
        textView.setOnClickListener(l)
    }

    override fun setOnLongClickListener(l: OnLongClickListener?) {
        textView.setOnLongClickListener(l)
    }
}

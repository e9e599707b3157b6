/*
 * Lays out a quoted block as a quote bar image beside a nested HcMessageView, both taken from the
 * inflated layout; HcMessageView sets the flags, listener and bar drawable, then binds the nested
 * view.
 */
package com.synevik.library.utils.views.messages

import android.content.Context
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.synevik.library.R
import com.synevik.library.utils.theme_controller.ThemeController

class HcQuotePartView : ConstraintLayout, ThemeController.Listener {
    
    val messageView: HcMessageView

    val quoteImage: ImageView

    var author: Boolean = false
    var isPrivate: Boolean = false

    var textListener: HcMessageView.Listener? = null

    constructor(context: Context) : super(context, null) {
        inflate(context, R.layout.layout_hc_part_quote, this)

        quoteImage = findViewById(R.id.quoteImage)
        messageView = findViewById(R.id.messageView)
    }
}

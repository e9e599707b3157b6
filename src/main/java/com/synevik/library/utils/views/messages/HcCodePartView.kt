/*
 * Holds one code snippet of a message in a text view and hands long presses to that text.
 */
package com.synevik.library.utils.views.messages

import android.content.Context
import android.widget.FrameLayout
import com.synevik.library.R
import com.synevik.library.databinding.LayoutHcPartCodeBinding

/** A code block of a message, in a monospace font. */
class HcCodePartView(context: Context) : FrameLayout(context) {

    val binding: LayoutHcPartCodeBinding

    var author: Boolean = false
    var isPrivate: Boolean = false

    init {
        inflate(context, R.layout.layout_hc_part_code, this)
        // The layout is inflated into this frame first, and the binding is then built by hand from
        // this view and the found text view. For that to work, the layout must contain codeText.
        binding = LayoutHcPartCodeBinding(this, findViewById(R.id.codeText))
    }

    fun setCode(code: String) {
        binding.codeText.text = code
    }

    override fun setOnLongClickListener(l: OnLongClickListener?) {
        binding.codeText.setOnLongClickListener(l)
    }
}

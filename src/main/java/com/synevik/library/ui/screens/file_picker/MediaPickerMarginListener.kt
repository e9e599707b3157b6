/*
 * Gives media-strip items margins of 12dp on the left of every item, 12dp on the right of only the
 * last item, and nothing above or below. For example, with 5 items only index 4 gets the right
 * margin.
 */
package com.synevik.library.ui.screens.file_picker

import androidx.recyclerview.widget.RecyclerView
import com.synevik.library.utils.extensions.dpToPx
import com.synevik.library.utils.views.divider.MarginItemDecoration

class MediaPickerMarginListener(
    val sheet: MediaPickerBottomSheet,
    val recycler: RecyclerView
) : MarginItemDecoration.Listener {
    override fun getLeftMargin(index: Int): Int = recycler.context.dpToPx(12)

    override fun getTopMargin(index: Int): Int = 0

    override fun getBottomMargin(index: Int): Int = 0

    override fun getRightMargin(index: Int): Int =
        if (index == sheet.adapter.items.lastIndex) recycler.context.dpToPx(12)
        else 0
}

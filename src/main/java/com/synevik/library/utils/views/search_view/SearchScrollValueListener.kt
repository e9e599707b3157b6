package com.synevik.library.utils.views.search_view

import androidx.recyclerview.widget.RecyclerView

/**
 * Moves the search field with the list: it slides up with a scroll down, at most by the range, and
 * back with a scroll up.
 */
class SearchScrollValueListener(
    private val range: Float,
    private val onTranslation: (Float) -> Unit
) : RecyclerView.OnScrollListener() {

    private var offset = 0f

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        offset = (offset - dy).coerceIn(-range, 0f)
        onTranslation(offset)
    }
}

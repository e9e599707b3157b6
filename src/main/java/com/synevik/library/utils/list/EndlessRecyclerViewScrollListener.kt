package com.synevik.library.utils.list

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Asks for the next page once the list has scrolled to within a few items of its end. A page is
 * asked for again only after the item count has grown.
 */
abstract class EndlessRecyclerViewScrollListener(
    private val visibleThreshold: Int = 5,
) : RecyclerView.OnScrollListener() {

    var currentPage = 0
    var previousTotalItemCount = 0
    var loading = true

    override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
        val layoutManager = view.layoutManager as? LinearLayoutManager ?: return
        val totalItemCount = layoutManager.itemCount
        val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
        // A shrunk list (e.g. cleared) starts over.
        if (totalItemCount < previousTotalItemCount) {
            currentPage = 0
            previousTotalItemCount = totalItemCount
            if (totalItemCount == 0) loading = true
        }
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false
            previousTotalItemCount = totalItemCount
        }
        if (!loading && lastVisibleItemPosition + visibleThreshold > totalItemCount) {
            currentPage++
            onLoadMore(currentPage, view)
            loading = true
        }
    }

    abstract fun onLoadMore(page: Int, view: RecyclerView)
}

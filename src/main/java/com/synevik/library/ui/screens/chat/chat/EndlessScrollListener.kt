/*
 * Forwards each page number from the endless scroll base listener to the fragment's view model,
 * which loads that page of messages.
 */
package com.synevik.library.ui.screens.chat.chat

import androidx.recyclerview.widget.RecyclerView
import com.synevik.library.utils.list.EndlessRecyclerViewScrollListener

class EndlessScrollListener(private val fragment: HcChatFragment) : EndlessRecyclerViewScrollListener() {

    override fun onLoadMore(page: Int, view: RecyclerView) {
        fragment.viewModel.loadMessagesPage(page)
    }
}

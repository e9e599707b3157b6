package com.synevik.library.ui.screens.chats_list

import androidx.recyclerview.widget.RecyclerView
import com.synevik.library.ui.models.chat.ChatData
import com.synevik.library.ui.screens.chats_list.adapters.ChatsAdapter
import com.synevik.library.utils.list.EndlessRecyclerViewScrollListener

/** A tapped chat opens in the chat screen. */
class ChatsAdapterChatClick(private val fragment: HcChatsListFragment) : ChatsAdapter.Listener {
    override fun onChatClick(chat: ChatData) {
        fragment.openChat(chat)
    }
}

/** The placeholder follows whether the list has chats. */
class ChatsAdapterItemObserver(private val fragment: HcChatsListFragment) : RecyclerView.AdapterDataObserver() {
    override fun onChanged() = fragment.onChatsChanged()
    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = fragment.onChatsChanged()
    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = fragment.onChatsChanged()
}

/** The next page of chats loads near the list's end. */
class ChatsPagesListener(private val fragment: HcChatsListFragment) : EndlessRecyclerViewScrollListener() {
    override fun onLoadMore(page: Int, view: RecyclerView) {
        ChatsListFragmentProvider(fragment, 2).invoke()
    }
}

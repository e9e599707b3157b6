/*
 * Serves as the collector for ChatsStateModel updates and refreshes the fragment's toolbar on each
 * one, setting home-button visibility and the unread chats number.
 */
package com.synevik.library.ui.screens.chat.chat

import com.synevik.library.core.options.chat.HcChatViewType
import com.synevik.library.repository.models.state.ChatsStateModel
import kotlinx.coroutines.flow.FlowCollector

internal class ChatsStateCollector(private val fragment: HcChatFragment) : FlowCollector<ChatsStateModel> {

    override suspend fun emit(value: ChatsStateModel) {
        val (chatsWithUnread) = value
        fragment.binding!!.toolbar.apply {
            setHomeButtonVisible(
                fragment.viewModel.configRepository.getChatsConfig().let {
                    // The button shows if the config asks for it or the view type is not
                    // CHAT_ONLY. Example: showHomeButton false with CHAT_ONLY hides it.
                    it.showHomeButton || it.viewType != HcChatViewType.CHAT_ONLY
                }
            )
            setNumber(chatsWithUnread)
        }
    }

}

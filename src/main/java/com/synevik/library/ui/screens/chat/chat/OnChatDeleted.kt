package com.synevik.library.ui.screens.chat.chat

import com.synevik.library.repository.models.remote.chats.chat_list_item.NChatData
import com.synevik.library.ui.screens.chat.states.ChatViewState

internal suspend fun HcChatViewModel.onChatDeleted(chat: NChatData) {
    // Deletions of other chats are ignored; only the open chat emits ChatDeleted.
    if(chat.id != chatId) return
    viewStateFlow.emit(ChatViewState.ChatDeleted)
}

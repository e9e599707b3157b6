package com.synevik.library.ui.screens.chat.chat

import com.synevik.library.repository.models.socket.new_api.MessagesSocketDeleted

internal suspend fun HcChatViewModel.onMessageDeleted(deleted: MessagesSocketDeleted) {
    // Deletions for any chat other than the open one are ignored.
    if(deleted.chatId != chatId) return
    messagesDelegate.handleMessageDeleted(deleted)
}

package com.synevik.library.ui.screens.chat.chat

import com.synevik.library.ui.models.messages.MessageModel

internal suspend fun HcChatViewModel.onMessagesSent(chatId: Int, message: MessageModel) {
    // Messages sent to a chat that is no longer open are dropped.
    if(chatId != this.chatId) return
    sendMessageModel(message)
}

package com.synevik.library.ui.screens.chat.chat

import com.synevik.library.ui.models.messages.MessageModel

internal suspend fun HcChatViewModel.onTempMessageDataCreated(chatId: Int, message: MessageModel) {
    // Temp messages for any chat other than the current one are dropped.
    if (chatId != getChatId()) return
    messagesDelegate.addMessages(listOf(message))
}

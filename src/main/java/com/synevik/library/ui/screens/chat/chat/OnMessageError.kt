package com.synevik.library.ui.screens.chat.chat

import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.ui.screens.chat.states.ChatViewState

internal suspend fun HcChatViewModel.onMessageError(chatId: Int, error: Exception, text: String) {
    // Errors from chats other than the open one are ignored entirely.
    if(chatId != this.chatId) return
    viewStateFlow.emit(ChatViewState.Error(error))
    // The unsent text is shown again as a message with status 0.
    val messageModel = MessageModel(content = text, status = 0)
    sendMessageModel(messageModel)
}

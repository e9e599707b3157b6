package com.synevik.library.ui.screens.chat.chat

import com.synevik.library.repository.models.remote.messages.NMessage
import com.synevik.library.utils.constants.isWelcomeProvider
import kotlinx.coroutines.launch

internal suspend fun HcChatViewModel.onNewMessage(message: NMessage) {
    val messageModel = messageMappers.nMessageMapper.parse(message)
    // Messages for other chats are kept per chat id once a chat is started; otherwise they are
    // dropped.
    if (message.chatId != chatId) {
        if (isChatStarted) {
            val chatMessages =
                messagesDelegate.tempMessages.getOrPut(message.chatId) { mutableListOf() }
            chatMessages.add(messageModel)
        }
        return
    }
    // Temp-message handling follows whether the open chat is a broadcast chat.
    messagesDelegate.tempMessagesEnabled = chatDataFlow.value.isBroadcastChat
    messagesDelegate.handleMessagesAdded(listOf(messageModel))
    if (message.provider.isWelcomeProvider()) {
        launch {
            hideWelcomeForm()
        }
    }
    if (message.isRead) {
        setChatReadState()
    }
}

package com.synevik.library.ui.screens.chat.chat

import com.synevik.library.repository.models.remote.chats.chat_list_item.NChatData
import com.synevik.library.repository.socket.SocketRepository
import com.synevik.library.ui.screens.chat.states.ChatViewState
import kotlinx.coroutines.launch

internal suspend fun HcChatViewModel.onChatCreated(chat: NChatData) {
    // Only acts if a chat was started here or a broadcast chat is waiting for its real id.
    if(!isChatStarted && !broadcastChat) return
    if(broadcastChat) {
        // The previous chat id is reported as deleted once the real chat exists
        val tmpChatId = chatId
        chatId = chat.id
        emitInnerSocketEventUseCase(SocketRepository.SocketEvent.ChatDeleted(NChatData(id = tmpChatId)))
        metricsDelegate.chatWasSettledUp()
        broadcastChat = false
    }
    val chatData = chatInfoMapper.mapSuspending(chat)
    chatId = chatData.id
    chatDataFlow.value = chatData
    subscribeOnTypingEventsUseCase(chatId)
    saveLastChatData(chat.id, false)
    viewStateFlow.emit(ChatViewState.ChatCreated(chatId = chatData.id))

    val welcomeMessage = chatData.lastMessage
    val chatIsTemp = chatData.isBroadcastChat
    // Temp messages are enabled only while the chat is still a broadcast chat.
    messagesDelegate.tempMessagesEnabled = chatIsTemp
    messagesDelegate.applyTempMessages(chatData.id)
    if(welcomeMessage != null) {
        // The id is captured so a welcome message is dropped if the chat changes first.
        val currentChatId = chatId
        launch { onMessagesSent(currentChatId, welcomeMessage) }
    }
}

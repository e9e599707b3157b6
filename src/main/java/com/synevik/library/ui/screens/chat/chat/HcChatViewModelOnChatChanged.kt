package com.synevik.library.ui.screens.chat.chat

import com.synevik.library.repository.models.socket.new_api.SChatChanged
import com.synevik.library.utils.constants.isValidId
import kotlinx.coroutines.flow.update

internal suspend fun HcChatViewModel.onChatChanged(changed: SChatChanged) {
    val eventChatId = changed.chatId()
    val currentChatId = chatId
    // Ignores events for other chats, and every event while chatId is not positive.
    if (currentChatId > 0 && eventChatId == currentChatId) {
        if (changed.status() != null) {
            chatDataFlow.update {
                val status = changed.status()
                // A null isAgentOnline keeps the current tempMessagesEnabled.
                val tempEnabled = changed.isAgentOnline() ?: chatDataFlow.value.tempMessagesEnabled
                it.copy(status = status, tempMessagesEnabled = tempEnabled, isClosed = changed.status() == 5)
            }
        }

        // Runs even when the event has no status, re-syncing the delegate with the current chat
        // data.
        messagesDelegate.tempMessagesEnabled = chatDataFlow.value.tempMessagesEnabled
        changed.agentId()?.let {
            if (it.isValidId()) agentIdsFlow.value = agentIdsFlow.value + it
        }
    }
}

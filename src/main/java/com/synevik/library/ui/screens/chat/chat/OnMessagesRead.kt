package com.synevik.library.ui.screens.chat.chat

internal fun HcChatViewModel.onMessagesRead(ids: List<Int>) {
    val messages = messagesDelegate.currentMessages()
    // Ids with no matching message are skipped.
    ids.forEach { messageId ->
        val messageIndex = messages.indexOfFirst { it.id == messageId }
        if(messageIndex != -1) {
            val message = messages[messageIndex]
            messages[messageIndex] = message.copy(isRead = true)
        }
    }
    // Writing the list back publishes the read flags to observers.
    messagesDelegate.messagesState.value = messages
}

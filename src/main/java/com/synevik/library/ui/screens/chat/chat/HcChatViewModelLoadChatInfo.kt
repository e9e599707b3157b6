package com.synevik.library.ui.screens.chat.chat

import com.synevik.library.ui.models.chat.UserState
import com.synevik.library.ui.models.chat.UserStateData
import com.synevik.library.ui.screens.chat.states.ChatViewState
import com.synevik.library.utils.extensions.ChatAccessException
import com.synevik.library.utils.extensions.ChatDeletedException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

/**
 * Access and deleted failures only swap the view state and keep the scope alive; any other failure
 * shows an error and cancels the whole scope.
 */
internal suspend fun HcChatViewModel.loadChatInfo(scope: CoroutineScope, chatId: Int) {
    try {
        val chatData = loadChatUseCase(chatId, false)
        messagesDelegate.tempMessagesEnabled = chatData.tempMessagesEnabled
        chatEnded = chatData.chatEnded
        chatDataFlow.value = chatData
        // A null agentIds list keeps the previously published ids.
        if (chatData.agentIds != null) agentIdsFlow.value = chatData.agentIds

        val state = if (chatData.online) UserState.ONLINE else UserState.OFFLINE
        userStateFlow.value = UserStateData(state)

        subscribeOnTypingEventsUseCase.execute(chatId)
    } catch (e: Exception) {
        e.printStackTrace()
        when (e) {
            // special case for display static text instead of chat information
            is ChatAccessException -> viewStateFlow.value = ChatViewState.ChatUnavailable
            is ChatDeletedException -> viewStateFlow.value = ChatViewState.ChatDeleted
            // show error text and stop screen job
            else -> {
                viewStateFlow.value = ChatViewState.Error(e)
                // Cancelling the caller's scope stops every job in it, not just this load.
                scope.coroutineContext.cancel()
            }
        }
        logger.logException("HcChatViewModel", e)
    }
}

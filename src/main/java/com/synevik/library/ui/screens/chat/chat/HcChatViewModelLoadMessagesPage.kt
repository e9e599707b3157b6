package com.synevik.library.ui.screens.chat.chat

import com.synevik.library.ui.screens.chat.states.ChatViewState
import com.synevik.library.ui.screens.chat.states.MessageViewState
import com.synevik.library.utils.extensions.ChatAccessException
import com.synevik.library.utils.extensions.ChatDeletedException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

/**
 * Loads one page of 20 messages; page 0 also marks the chat read and, in broadcast chats, records
 * broadcast metrics.
 */
internal suspend fun HcChatViewModel.loadMessagesPage(scope: CoroutineScope, page: Int, init: Boolean) {
    try {
        if (init) {
            // init restarts from an empty list, so later pages append after page 0.
            messagesDelegate.clearMessages()
        }

        val state = if (init) MessageViewState.InitialLoading else MessageViewState.ContinuousLoading
        draftEventsFlow.emit(state)

        try {
            val (messages) = messagesPageUseCase.execute(chatId, 20, page, isBroadcastChat)
            if (page == 0) {
                if (isBroadcastChat) {
                    // Only the first message's broadcast is reported; an empty page reports
                    // nothing.
                    messages.firstOrNull()?.broadcast?.let { broadcast ->
                        metricsDelegate.setBroadcastMessage(broadcast)
                        metricsDelegate.setBroadcastChatOpened()
                    }
                }

                setChatReadState()
            }

            messagesDelegate.appendMessages(messages)

            val modelState = if (init) MessageViewState.InitialLoaded else MessageViewState.ContinuousLoaded
            draftEventsFlow.emit(modelState)
        } catch (e: Exception) {
            e.printStackTrace()
            logger.logDebug("makeMessagesRequest", "error loading: chat $chatId, error: ${e.localizedMessage}")
            when (e) {
                // special case for display static text instead of chat information
                is ChatAccessException -> viewStateFlow.value = ChatViewState.ChatUnavailable
                is ChatDeletedException -> viewStateFlow.value = ChatViewState.ChatDeleted
                // show error text and stop screen job
                else -> {
                    viewStateFlow.value = ChatViewState.Error(e)
                    draftEventsFlow.emit(MessageViewState.Error().also { it.exception = e })
                    scope.coroutineContext.cancel()
                }
            }
        }
    } finally {
        // Runs after success, handled failure or cancellation, so this call always clears the
        // loading flag.
        messagesLoading = false
    }
}

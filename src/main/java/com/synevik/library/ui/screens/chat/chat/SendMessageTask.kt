package com.synevik.library.ui.screens.chat.chat

import com.synevik.library.ui.screens.chat.states.MessageViewState
import com.synevik.library.utils.uri.SUri
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal suspend fun HcChatViewModel.sendMessageTask(
    coroutineScope: CoroutineScope,
    textContent: String?,
    file: SUri?,
    onboarding: String?
) {
    val requestVerbalConsent = getSdkConfigUseCase.getConfig().requestVerbalConsent

    val isChatCreated = checkUserIsInitialized()

    if (isChatStarted()) {
        coroutineScope.launch {
            draftEventsFlow.emit(MessageViewState.InitialLoaded)
        }
    }

    if (!isChatCreated) {
        // With no initialized user, content waits in pendingData under a fresh token and nothing
        // is sent.
        lastChatToken = UUID.randomUUID().toString()
        messagesSender.pendingData
            .also {
                textContent?.let { content ->
                    it[lastChatToken] = Pair(content, null)
                }
                // If both text and a file are given, the file replaces the text under that token.
                file?.let { suri ->
                    it[lastChatToken] = suri
                }
            }

        return
    }

    if (isChatStarted()) {
        requestWelcomeForm()
    }

    textContent?.let {
        messagesSender.sendTextMessages(
            chatId = getChatId(),
            message = it,
            onboarding = onboarding,
            connectionId = null,
            me = requestVerbalConsent,
            broadcastChat = broadcastChat
        )
        // The draft is saved only after text is handed to the sender.
        saveDraftMessage()
    }

    file?.let {
        messagesSender.sendFile(
            chatId = getChatId(),
            fileUri = it,
            broadcastChat = broadcastChat
        )
    }
}

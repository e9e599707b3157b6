package com.synevik.library.ui.screens.chat.chat

import com.synevik.library.ui.models.chat.ChatData
import com.synevik.library.ui.screens.chat.states.ChatViewState
import com.synevik.library.utils.constants.hasValue
import kotlinx.coroutines.launch

internal suspend fun HcChatViewModel.setChatIdTask(chatId: Int, isBroadcastChat: Boolean) {
    _chatIdStateFlow.value = chatId

    saveLastChatData(chatId, isBroadcastChat)

    // When isChatStarted() holds, only pre-chat state is emitted and no messages are loaded.
    if (isChatStarted()) {
        preChatDelegate.reloadItems()
        if (
            preChatDelegate.hasDepartmentPicker &&
            isChatStarted() &&
            getUserModel() != null &&
            getSdkConfigUseCase.getConfig().departmentsEnabled
        ) {
            // pendingRefresh makes a repeated call return without requesting the departments form
            // again.
            if (preChatDelegate.pendingRefresh) return

            _viewStateFlow.emit(ChatViewState.DepartmentsFormRequest)
            preChatDelegate.pendingRefresh = true

            return
        }

        _viewStateFlow.emit(ChatViewState.NewChat)
        return
    }

    updateTeamState()

    saveLastChatData(chatId, isBroadcastChat)

    _chatIdStateFlow.value = chatId
    this@setChatIdTask.broadcastChat = isBroadcastChat

    if (isBroadcastChat) {
        _viewStateFlow.value = ChatViewState.NewBroadcastChat
    }


    // Chat info is fetched only when neither chatStarted nor isChatStarted() is set and the chat
    // is not broadcast.
    if (!hasValue((chatDataFlow.value as ChatData).chatStarted)
        && !isChatStarted()
        && !this@setChatIdTask.broadcastChat
    ) {
        launch { loadChatInfo(chatId) }
    } else {
        logger.log(
            "Chat",
            buildString {
                append("Skip loading chat info. ")
                append("chatId: ")
                append(chatId)
                append(", isNewChat: ")
                append(isChatStarted())
                append(", isBroadcastChat: ")
                append(this@setChatIdTask.broadcastChat)
            }
        )
    }

    // Page 0 loads for every chat reaching here, broadcast chats included.
    loadMessagesPage(0)
}

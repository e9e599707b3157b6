package com.synevik.library.ui.screens.chat.delegates

import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.ui.screens.chat.states.ChatActionsViewState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow

/** The open chat's messages as the list shows them, and the requests they carry. */
interface MessagesDelegate {
    val messages: Flow<List<MessageModel>>
    val actionsSharedFlow: SharedFlow<ChatActionsViewState>
}

package com.synevik.library.ui.screens.chat.states

import com.synevik.library.ui.models.messages.MessageModel

/**
 * The loading of a chat's messages: the first page, later pages, a failure.
 */
sealed class MessageViewState {
    data object InitialLoading : MessageViewState()
    data object InitialLoaded : MessageViewState()
    data object ContinuousLoading : MessageViewState()
    data object ContinuousLoaded : MessageViewState()
    class Error(val exception: Exception? = null) : MessageViewState()

    /** A message shown only on this device (the debug menu's answers). */
    class DebugMessage(val message: MessageModel) : MessageViewState()
}

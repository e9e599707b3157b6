package com.synevik.library.ui.screens.chat.states

/**
 * What the chat screen shows about the chat itself: the team's presence, a new or deleted chat,
 * the departments form, an error.
 */
sealed class ChatViewState {
    data object Loading : ChatViewState()
    data object TeamOnline : ChatViewState()
    data object TeamOffline : ChatViewState()
    data object NewChat : ChatViewState()
    data object NewBroadcastChat : ChatViewState()
    data object ChatDeleted : ChatViewState()
    data object ChatUnavailable : ChatViewState()
    data object DepartmentsFormRequest : ChatViewState()
    data class ChatCreated(val chatId: Int) : ChatViewState()
    class Error(val exception: Exception) : ChatViewState()
}

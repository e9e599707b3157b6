package com.synevik.library.ui.models.chat

/** The SDK screen to open again: the last screen shown and the last chat. */
data class LastScreenModel(
    val isChatsLoading: Boolean,
    val chatScreen: String?,
    val lastChat: Int?,
    val isLastChatBroadcast: Boolean,
)

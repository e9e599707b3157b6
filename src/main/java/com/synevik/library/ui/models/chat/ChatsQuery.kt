package com.synevik.library.ui.models.chat

/**
 * Which chats the list asks the server for: its flags, the order (e.g. "unread") and the offset.
 */
data class ChatsQuery(
    val flags: Int,
    val filter: String,
    val offset: Int = 0,
)

package com.synevik.library.ui.models.chat

/**
 * How long until the customer may start a chat again, and by how many chats the limit is passed;
 * -1 for both when no limit applies.
 */
data class ChatCreationThreshold(
    val remainingMillis: Long,
    val exceededChatsCount: Int,
)

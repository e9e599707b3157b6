package com.synevik.library.ui.models.messages

/** A page of a chat's messages as the chat screen shows them. */
data class MessagesDataBundle(
    val messages: List<MessageModel>,
)

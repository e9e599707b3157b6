package com.synevik.library.repository.models.socket

import com.google.gson.annotations.SerializedName
import com.synevik.library.repository.models.remote.chats.chat_list_item.NCustomer

/** Payload of a chat's typing channel: who is typing. */
data class SocketTyping(
    @SerializedName("chat") val chat: Int? = null,
    @SerializedName("user") val user: NCustomer? = null,
)

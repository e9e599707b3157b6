/*
 * Gson model for relationships, holding only a chat link, null when absent.
 */
package com.synevik.library.repository.models.remote.device

import com.google.gson.annotations.SerializedName
import com.synevik.library.repository.models.remote.chats.Chat

data class Relationships(
    @SerializedName("chat")
    var chat: Chat?
)

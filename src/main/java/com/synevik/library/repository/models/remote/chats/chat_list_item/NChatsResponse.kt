/*
 * Gson model wrapping the chat list under "data", defaulting to an empty list.
 */
package com.synevik.library.repository.models.remote.chats.chat_list_item

import com.google.gson.annotations.SerializedName

data class NChatsResponse(
    @SerializedName("data")
    val data: List<NChatData> = emptyList()
)

package com.synevik.library.repository.models.remote.chats

import com.google.gson.annotations.SerializedName
import com.synevik.library.repository.models.remote.chats.chat_list_item.NChatData
import com.synevik.library.repository.models.remote.messages.NMessage

/** One chat. */
data class NChatResponse(
    @SerializedName("data") val data: NChatData,
)

/** A chat just opened by the customer's first message, and that message. */
data class NCreateChatResponse(
    @SerializedName("chat") val chat: NChatData,
    @SerializedName("message") val message: NMessage? = null,
)

/** A page of a chat's messages, newest first. */
data class NMessagesResponse(
    @SerializedName("data") val data: List<NMessage> = emptyList(),
)

/** The message as the server stored it. */
data class NMessageResponse(
    @SerializedName("message") val message: NMessage? = null,
)

data class NUnreadChatsCountResponse(
    @SerializedName("unreadChatsCount") val unreadChatsCount: Int = 0,
)

/** A file the server stored: its name there, address and size. */
data class NUploadResponse(
    @SerializedName("fileName") val fileName: String? = null,
    @SerializedName("cdnName") val cdnName: String? = null,
    @SerializedName("url") val url: String? = null,
    @SerializedName("format") val format: String? = null,
    @SerializedName("size") val size: Long? = null,
)

/** What a rating or view of an article was stored as. */
data class NRecordResponse(
    @SerializedName("data") val data: Record? = null,
) {
    data class Record(@SerializedName("id") val id: Int)
}

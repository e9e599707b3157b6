/*
 * Gson models of the payloads pushed on socket channels, one class per event named in its KDoc.
 * Every field has a default, so each class gets a no-argument constructor. A missing id or chat
 * reads as -1, a count as 0 and a flag as false, except chatEnabled, which reads true. Nullable
 * fields stay null when the event leaves them out.
 */
package com.synevik.library.repository.models.socket.new_api

import com.google.gson.annotations.SerializedName
import com.synevik.library.repository.models.remote.messages.NContentItem
import com.synevik.library.repository.models.remote.messages.NFile
import com.synevik.library.repository.models.time.TimeData

/** message[..].changed: a message was read or edited. */
data class MessageSocketEdit(
    @SerializedName("id") val id: String? = null,
    @SerializedName("chat") val chat: Int = -1,
    @SerializedName("read") val isRead: Boolean = false,
    @SerializedName("edited") val isEdited: Boolean = false,
    @SerializedName("content") val content: List<NContentItem>? = null,
    @SerializedName("files") val files: List<NFile>? = null,
)

/** message[..].deleted */
data class MessagesSocketDeleted(
    @SerializedName("chat") val chatId: Int = -1,
    @SerializedName("id") val messageId: String? = null,
)

/** chat[..].changed: status, assignment or lock of a chat changed. */
data class SChatChanged(
    @SerializedName("id") val chatId: Int = -1,
    @SerializedName("status") val status: Int? = null,
    @SerializedName("agent") val agentId: Int? = null,
    @SerializedName("locked") val isLocked: Boolean? = null,
    @SerializedName("updatedAt") val updatedAt: TimeData? = null,
    @SerializedName("lastMessageAt") val lastMessageAt: TimeData? = null,
)

/** organization[..].chat_enabled.changed and organization[..].team_online.changed */
data class SSettings(
    @SerializedName("chatEnabled") val chatEnabled: Boolean = true,
    @SerializedName("teamOnline") val teamOnline: Boolean = false,
) {
    /**
     * Only chatEnabled decides the result; teamOnline plays no part, so an enabled chat with an
     * offline team still counts as enabled.
     */
    fun isTeamEnabled(): Boolean = chatEnabled
}

/** navCounters[..].changed: how many chats have unread messages. */
data class SUnreadChatsCount(
    @SerializedName("unreadChatsCount") val unreadChatsCount: Int = 0,
)

/** chat[..].unreadMessagesCount */
data class SUnreadMessagesCount(
    @SerializedName("chat") val chatId: Int = -1,
    @SerializedName("count") val count: Int = 0,
)

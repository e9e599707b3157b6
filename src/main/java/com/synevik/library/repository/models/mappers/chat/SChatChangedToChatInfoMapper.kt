/*
 * Turns a socket chat-changed event into a partial ChatData through an extension function that map
 * simply delegates to.
 */
package com.synevik.library.repository.models.mappers.chat

import com.synevik.library.repository.models.socket.new_api.SChatChanged
import com.synevik.library.ui.models.chat.ChatData
import com.synevik.library.utils.Mapper

class SChatChangedToChatInfoMapper() : Mapper<SChatChanged, ChatData> {

    fun SChatChanged.toChatInfo(): ChatData {
        val id = chatId
        // The local updatedAt shadows the event's property, which is why the next line reaches it
        // through this.
        val updatedAt = updatedAt?.timeMillis ?: 0L
        // Sorts by lastMessageAt, then by the event's updatedAt, else by 0.
        val dateToSort = (lastMessageAt ?: this.updatedAt)?.timeMillis ?: 0L
        val status = status
        val agentID = agentId ?: -1
        val isClosed = (status == 5)
        val blocked = (isLocked == true)
        val agentIDs = mutableSetOf<Int>()
        agentId?.let { agentIDs.add(it) }

        val chatInfo = ChatData(
            chatID = id,
            updatedAt = updatedAt,
            status = status,
            dateToSort = dateToSort,
            agentID = agentID,
            isClosed = isClosed,
            blocked = blocked,
            members = agentIDs
        )
        // Any event that carries an agent id marks the chat with one unread; without an agent id,
        // the ChatData default stays.
        if (agentId != null) chatInfo.unreadCount = 1
        return chatInfo
    }

    override suspend fun map(t: SChatChanged): ChatData {
        return t.toChatInfo()
    }
}

/*
 * Builds a minimal ChatData from a single message, for cases where only the message is known. A
 * present authorId that passes isValidId becomes the chat id and marks the chat as broadcast;
 * otherwise the message's chatId is used. Fields that are not set here keep their ChatData
 * defaults.
 */
package com.synevik.library.repository.models.mappers.chat

import com.synevik.library.repository.models.mappers.messages.NMessageToMessageItemMapper
import com.synevik.library.repository.models.remote.messages.NMessage
import com.synevik.library.ui.models.chat.ChatData
import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.utils.Mapper
import com.synevik.library.utils.constants.isValidId

class NMessageToChatInfoMapper(
    private val currentUserId: Int?,
    private val messageItemMapper: NMessageToMessageItemMapper
) : Mapper<NMessage, ChatData> {
    override suspend fun map(t: NMessage): ChatData {
        val lastMessage = messageItemMapper.parse(t)
        val chatID: Int
        val isBroadcast: Boolean
        val authorId = t.authorId
        if (authorId != null && isValidId(authorId)) {
            chatID = authorId
            isBroadcast = true
        } else {
            chatID = t.chatId
            isBroadcast = false
        }
        val message = messageItemMapper.parse(t)
        // The message's creation time serves as the chat's updatedAt.
        val sortedDate = t.createdAt.timeMillis
        val isCurrentUserAgent = currentUserId == chatID
        // A single message counts as one unread when it is not from the customer and
        // isCurrentUserAgent is false, and as zero otherwise.
        val unreadCount = if (lastMessage.from != MessageModel.From.CUSTOMER && !isCurrentUserAgent) 1 else 0

        val members : MutableSet<Int> = mutableSetOf()
        // The client, when present, is converted to Int and becomes the only member.
        t.clientId?.let { members.add(it.toInt()) }

        return ChatData(
            chatID = chatID,
            updatedAt = sortedDate,
            lastMessage = message,
            members = members,
            unreadCount = unreadCount,
            isBroadcast = isBroadcast,

        )
    }
}

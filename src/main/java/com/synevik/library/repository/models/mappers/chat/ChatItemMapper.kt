/*
 * Builds a chat list entry from network chat data plus the draft message the repository holds for
 * that chat's id.
 */
package com.synevik.library.repository.models.mappers.chat

import com.synevik.library.chatlist.ChatListItem
import com.synevik.library.repository.Repository
import com.synevik.library.repository.models.remote.chats.chat_list_item.NChatData

internal class ChatItemMapper(private val repository: Repository) {

    suspend fun map(input: NChatData): ChatListItem {
        val chatId = input.id
        val draftMessage = repository.loadDraftMessage(chatId)
        return ChatListItem(input, draftMessage)
    }
}

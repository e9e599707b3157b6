/*
 * Maps a list of network chat data to chat list entries, one ChatItemMapper loading each chat's
 * draft from the repository in turn.
 */
package com.synevik.library.repository.models.mappers.chat

import com.synevik.library.chatlist.ChatListItem
import com.synevik.library.repository.Repository
import com.synevik.library.repository.models.remote.chats.chat_list_item.NChatData

internal class ChatItemsListMapper(private val repository: Repository) {

    suspend fun map(input: List<NChatData>): List<ChatListItem> {
        val mapper = ChatItemMapper(repository)
        return input.map { mapper.map(it) }
    }
}

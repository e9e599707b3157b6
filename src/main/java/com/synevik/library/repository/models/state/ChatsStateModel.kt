/*
 * Unread chat count paired with whether the customer has any chats.
 */
package com.synevik.library.repository.models.state

data class ChatsStateModel(
    val unreadChatsCount: Int,
    val customerHasChats: Boolean,
)

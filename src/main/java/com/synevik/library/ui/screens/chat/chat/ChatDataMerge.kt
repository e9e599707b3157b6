/*
 * Produces a new ChatData that keeps every other field and takes the given creationState.
 */
package com.synevik.library.ui.screens.chat.chat

import com.synevik.library.ui.models.chat.ChatData
import com.synevik.library.ui.screens.chats_list.ChatCreationAllowedState

fun ChatData.withCreationState(state: ChatCreationAllowedState): ChatData {
    return copy(creationState = state)
}

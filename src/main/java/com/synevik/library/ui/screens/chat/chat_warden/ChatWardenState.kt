/*
 * Immutable snapshot that each input strategy reads when it configures the chat input; a bare
 * instance has no lock, no bot parameters, attachments off and the team offline.
 */
package com.synevik.library.ui.screens.chat.chat_warden

import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.ui.screens.chats_list.ChatCreationAllowedState

data class ChatWardenState(
    val chatLock: HcChatLock? = null,
    val botParameters: MessageModel.BotParameters? = null,
    val botAgent: Int? = null,
    val rating: Rating? = null,
    val isAttachmentsEnabled: Boolean = false,
    val chatCreationAllowedState: ChatCreationAllowedState = ChatCreationAllowedState.Unknown,
    val isTeamOnline: Boolean = false
) {
    /**
     * Both ratingType and isInverted have no default and must be given; only isVisible defaults to
     * true.
     */
    data class Rating(
        val isVisible: Boolean = true,
        val ratingType: Int,
        val isInverted: Boolean
    )
}

package com.synevik.library.ui.screens.chats_list

/**
 * Whether the customer may start another chat now (the organization limits how many in a while).
 */
sealed class ChatCreationAllowedState {
    data object Unknown : ChatCreationAllowedState()
    data object Allowed : ChatCreationAllowedState()
    data class NotAllowed(val millisUntilFinished: Long) : ChatCreationAllowedState()
}

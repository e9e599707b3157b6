package com.synevik.library.ui.screens.chat.chat_warden

/**
 * Why the customer can't type freely: a bot leads the chat, or the chat is closed.
 */
sealed class HcChatLock {
    data object Bot : HcChatLock()
    data object Closed : HcChatLock()
}

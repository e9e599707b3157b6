package com.synevik.library.ui.screens.chat.chat

internal suspend fun HcChatViewModel.checkUserIsInitialized() {
}

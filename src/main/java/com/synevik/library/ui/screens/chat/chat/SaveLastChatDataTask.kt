package com.synevik.library.ui.screens.chat.chat

internal fun HcChatViewModel.saveLastChatDataTask(chatId: Int?, isBroadcastChat: Boolean) {
    // A null chatId is passed to the use case unchanged.
    saveLastChatIdUseCase.save(chatId, isBroadcastChat)
}

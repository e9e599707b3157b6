package com.synevik.library.ui.screens.chat.chat

internal suspend fun HcChatViewModel.saveDraftMessageTask(draft: String) {
    // The draft is stored under whatever chat id is current at call time.
    saveDraftMessageUseCase.saveDraftMessage(getChatId(), draft)
}

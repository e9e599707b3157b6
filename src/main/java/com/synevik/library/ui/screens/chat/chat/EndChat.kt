package com.synevik.library.ui.screens.chat.chat

internal suspend fun HcChatViewModel.endChat() {
    // A failed update is only logged, so callers are not told the chat did not end.
    try {
        endChatUseCase.repository.api.updateChatAsync(
                getChatId(),
                mapOf("status" to 5)
        )
    } catch (e: Exception) {
        logger.logErrorWithException("endChat", "end chat error", e)
    }
}

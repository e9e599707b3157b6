/*
 * Null, empty or whitespace-only text clears the stored draft for the chat id, and any other text
 * is saved as given.
 */
package com.synevik.library.repository.use_cases

import com.synevik.library.repository.DraftMessagesRepositoryI

class HcSaveDraftMessageUseCase(private val draftMessagesRepository: DraftMessagesRepositoryI) : UseCase {
    suspend fun saveDraftMessage(chatId: Int, draftMessageText: String?) {
        if (draftMessageText.isNullOrBlank()) {
            draftMessagesRepository.clearDraftMessage(chatId)
        } else {
            draftMessagesRepository.saveDraftMessage(chatId, draftMessageText)
        }
    }
}

/*
 * Gives one chat's draft text as a flow, taken straight from the draft repository for the given
 * chat id.
 */
package com.synevik.library.repository.use_cases

import com.synevik.library.repository.DraftMessagesRepositoryI
import kotlinx.coroutines.flow.Flow

class HcObserveDraftMessageUseCase(
    private val draftMessagesRepository: DraftMessagesRepositoryI,
) : UseCase {
    operator fun invoke(chatId: Int): Flow<String?> = draftMessagesRepository.getDraftMessageFlow(chatId)
}

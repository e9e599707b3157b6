/*
 * Passes through the draft repository's flow of every chat's unsent draft; callers collect it and
 * own its lifetime.
 */
package com.synevik.library.repository.use_cases

import com.synevik.library.repository.DraftMessagesRepositoryI
import kotlinx.coroutines.flow.Flow

class HcObserveAllDraftMessagesUseCase(
    private val draftMessagesRepository: DraftMessagesRepositoryI,
) : UseCase {
    /** Drafts by chat id. */
    fun observeAllDrafts(): Flow<Map<Int, String?>> = draftMessagesRepository.draftMessagesFlow
}

/*
 * Exposes the open chat's id from the session state. It is null when no chat is set, as after
 * logout.
 */
package com.synevik.library.repository.use_cases

import com.synevik.library.repository.storage.in_memory.InMemoryRepository
import kotlinx.coroutines.flow.StateFlow

class HcObserveCurrentChatStateUseCase(
    private val inMemoryRepository: InMemoryRepository,
) : UseCase {
    fun observeCurrentChatState(): StateFlow<Int?> = inMemoryRepository.getCurrentChatId()
}

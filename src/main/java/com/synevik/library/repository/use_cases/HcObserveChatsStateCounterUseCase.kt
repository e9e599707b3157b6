/*
 * Exposes the session's chats state as a StateFlow, so a collector gets the current value at once
 * and then each change.
 */
package com.synevik.library.repository.use_cases

import com.synevik.library.repository.models.state.ChatsStateModel
import com.synevik.library.repository.storage.in_memory.InMemoryRepository
import kotlinx.coroutines.flow.StateFlow

class HcObserveChatsStateCounterUseCase(
    private val inMemoryRepository: InMemoryRepository,
) : UseCase {
    fun getChatsCounter(): StateFlow<ChatsStateModel> = inMemoryRepository.getChatsState()
}

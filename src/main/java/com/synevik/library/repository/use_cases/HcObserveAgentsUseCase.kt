/*
 * Exposes the in-memory agents map, keyed by agent id, as a read-only StateFlow.
 */
package com.synevik.library.repository.use_cases

import com.synevik.library.repository.storage.in_memory.InMemoryRepository
import com.synevik.library.ui.models.chat.HcUserModel
import kotlinx.coroutines.flow.StateFlow

class HcObserveAgentsUseCase(
    private val inMemoryRepository: InMemoryRepository,
) : UseCase {
    /**
     * HcLoadApplicationUseCase.apply fills this map through updateAgents.
     */
    fun observeAgents(): StateFlow<Map<Int, HcUserModel>> = inMemoryRepository.getAgents()
}

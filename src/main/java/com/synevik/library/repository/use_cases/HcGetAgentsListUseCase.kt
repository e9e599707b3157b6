/*
 * Returns a new list of the agents held in memory at the time of the call; later changes to the
 * agent map do not reach it.
 */
package com.synevik.library.repository.use_cases

import com.synevik.library.repository.storage.in_memory.InMemoryRepository
import com.synevik.library.ui.models.chat.HcUserModel

class HcGetAgentsListUseCase(
    private val inMemoryRepository: InMemoryRepository,
) : UseCase {
    operator fun invoke(): List<HcUserModel> = inMemoryRepository.getAgents().value.values.toList()
}

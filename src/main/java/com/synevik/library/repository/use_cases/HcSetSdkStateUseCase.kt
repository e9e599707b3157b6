/*
 * Stores a new SDK state in memory together with the state it replaces.
 */
package com.synevik.library.repository.use_cases

import com.synevik.library.core.SyneVik
import com.synevik.library.repository.models.state.SdkStateHandlerModel
import com.synevik.library.repository.storage.in_memory.InMemoryRepository

class HcSetSdkStateUseCase(
    private val inMemoryRepository: InMemoryRepository,
) : UseCase {

    fun setSdkState(state: SyneVik.State) {
        val stateHandler = inMemoryRepository.getSdkState()
        // The current state is read before the write so it can be passed on as the new model's
        // second argument.
        val previousState = stateHandler.value.current
        val updatedState = SdkStateHandlerModel(state, previousState)
        inMemoryRepository.setSdkState(updatedState)
    }
}

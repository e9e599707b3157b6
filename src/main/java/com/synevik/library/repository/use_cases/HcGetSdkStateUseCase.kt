/*
 * Exposes the SDK's state as a StateFlow held in memory, so a collector gets the current value at
 * once and then each later change.
 */
package com.synevik.library.repository.use_cases

import com.synevik.library.repository.models.state.SdkStateHandlerModel
import com.synevik.library.repository.storage.in_memory.InMemoryRepository
import kotlinx.coroutines.flow.StateFlow

class HcGetSdkStateUseCase(
    private val inMemoryRepository: InMemoryRepository,
) : UseCase {
    fun sdkStateFlow(): StateFlow<SdkStateHandlerModel> = inMemoryRepository.getSdkState()
}

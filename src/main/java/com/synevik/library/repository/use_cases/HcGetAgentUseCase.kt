package com.synevik.library.repository.use_cases

import android.content.Context
import com.synevik.library.repository.storage.in_memory.InMemoryRepository
import com.synevik.library.ui.models.chat.HcUserModel

/** An agent by id; an agent the SDK was not told of shows as a nameless one of that id. */
class HcGetAgentUseCase(
    private val context: Context,
    private val inMemoryRepository: InMemoryRepository,
) : UseCase {
    fun getAgent(id: Int?): HcUserModel =
        inMemoryRepository.getAgent(id) ?: HcUserModel(id = id ?: -1, color = HcUserModel.colorFor(id ?: -1))
}

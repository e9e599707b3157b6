package com.synevik.library.repository.use_cases

import com.synevik.library.repository.storage.in_memory.InMemoryRepository

/** Whether the organization's chat is switched on, as the server last said. */
class HcSetChatVisibilityUseCase(
    private val inMemoryRepository: InMemoryRepository,
) : UseCase {
    fun setChatVisible(visible: Boolean) = inMemoryRepository.setChatsVisible(visible)
}

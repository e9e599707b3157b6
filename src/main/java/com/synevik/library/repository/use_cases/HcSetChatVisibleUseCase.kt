package com.synevik.library.repository.use_cases

import com.synevik.library.repository.storage.in_memory.InMemoryRepository

/** Whether the chat list (rather than the agents list) is the one shown. */
class HcSetChatVisibleUseCase(
    private val inMemoryRepository: InMemoryRepository,
) : UseCase {
    operator fun invoke(visible: Boolean) = inMemoryRepository.setChatListVisible(visible)
}

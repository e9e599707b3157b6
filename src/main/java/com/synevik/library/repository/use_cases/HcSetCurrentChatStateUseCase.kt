package com.synevik.library.repository.use_cases

import com.synevik.library.repository.storage.in_memory.InMemoryRepository

/** Which chat is open on screen, null for none. */
class HcSetCurrentChatStateUseCase(
    private val inMemoryRepository: InMemoryRepository,
) : UseCase {
    fun setCurrentChatId(chatId: Int?) = inMemoryRepository.setCurrentChatId(chatId)
}

package com.synevik.library.repository.use_cases

import com.synevik.library.repository.storage.in_memory.InMemoryRepository

/** Whether the support team is online; the chats list follows it. */
class HcSetOrganizationOnlineUseCase(
    private val inMemoryRepository: InMemoryRepository,
) : UseCase {
    operator fun invoke(online: Boolean) = inMemoryRepository.setChatListVisible(online)
}

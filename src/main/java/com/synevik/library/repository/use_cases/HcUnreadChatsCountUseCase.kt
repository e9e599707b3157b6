package com.synevik.library.repository.use_cases

import com.synevik.library.repository.remote.HcRemoteRepository
import com.synevik.library.repository.storage.in_memory.InMemoryRepository

class HcUnreadChatsCountUseCase(
    private val remoteRepository: HcRemoteRepository,
    private val inMemoryRepository: InMemoryRepository,
) : UseCase {
    /** How many of the customer's chats have unread messages; the session state keeps the count. */
    suspend fun getCount(): Int =
        remoteRepository.api.getUnreadChatsCount().unreadChatsCount.also { inMemoryRepository.setChatsCount(it) }
}

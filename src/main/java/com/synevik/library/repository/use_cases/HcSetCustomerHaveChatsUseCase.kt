/*
 * Passes the given flag to the session's setChatsLoading and returns whatever that call returns.
 */
package com.synevik.library.repository.use_cases

import com.synevik.library.repository.storage.in_memory.InMemoryRepository

class HcSetCustomerHaveChatsUseCase(
    private val inMemoryRepository: InMemoryRepository,
) : UseCase {
    operator fun invoke(hasChats: Boolean) = inMemoryRepository.setChatsLoading(hasChats)
}

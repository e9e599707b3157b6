/*
 * Builds the chats query from the arguments and the stored search text, fetches one page and maps
 * each entry to ChatData.
 */
package com.synevik.library.repository.use_cases

import com.synevik.library.repository.models.mappers.chat.NChatDataToChatInfoMapper
import com.synevik.library.repository.remote.HcRemoteRepository
import com.synevik.library.repository.storage.in_memory.InMemoryRepository
import com.synevik.library.ui.models.chat.ChatData

/** A page of the customer's chats, in the order asked; the session state learns if any exist. */
class HcChatsPageUseCase(
    private val mapper: NChatDataToChatInfoMapper,
    private val remoteRepository: HcRemoteRepository,
    private val inMemoryRepository: InMemoryRepository,
) : UseCase {
    suspend operator fun invoke(offset: Int, limit: Int, optionSort: Int, filter: String): List<ChatData> {
        val options = mutableMapOf<String, Any>("limit" to limit, "offset" to offset, "orderBy" to filter)
        val query = inMemoryRepository.getSearchQuery()
        // Search and sort are sent only when set. Blank search text, or a sort of 0 or less,
        // leaves them out. For example, offset 0, limit 20 and sort 0 send only limit, offset and
        // orderBy.
        if (query.isNotBlank()) options["searchQuery"] = query
        if (optionSort > 0) options["sort"] = optionSort
        val chats = remoteRepository.api.getChats(options).data.map { mapper.map(it) }
        // Only the first page reports through setChatsLoading whether any chat came back; later
        // pages leave that state unchanged.
        if (offset == 0) inMemoryRepository.setChatsLoading(chats.isNotEmpty())
        return chats
    }
}

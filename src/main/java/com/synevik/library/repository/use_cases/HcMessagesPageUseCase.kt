/*
 * Fetches one page of a chat's messages from the plain or the broadcast endpoint and maps each one
 * to a message item.
 */
package com.synevik.library.repository.use_cases

import com.synevik.library.repository.models.mappers.messages.NMessageToMessageItemMapper
import com.synevik.library.repository.remote.HcRemoteRepository
import com.synevik.library.ui.models.messages.MessagesDataBundle

/** A page of a chat's messages, newest first; page 0 is the newest. */
class HcMessagesPageUseCase(
    private val remoteRepository: HcRemoteRepository,
    private val mapper: NMessageToMessageItemMapper,
) : UseCase {
    suspend fun execute(chatId: Int, pageSize: Int, page: Int, isBroadcast: Boolean): MessagesDataBundle {
        // The offset counts the messages skipped: pageSize 20 and page 2 give offset 40.
        val options = mapOf<String, Any>("limit" to pageSize, "offset" to pageSize * page)
        // Broadcast chats have their own messages endpoint, and the options sent are the same.
        val response = if (isBroadcast) {
            remoteRepository.api.getBroadcastMessages(chatId, options)
        } else {
            remoteRepository.api.getMessages(chatId, options)
        }
        return MessagesDataBundle(response.data.map { mapper.parse(it) })
    }
}

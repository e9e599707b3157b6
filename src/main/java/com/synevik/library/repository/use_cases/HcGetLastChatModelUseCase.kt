/*
 * Decides which chat screen to restore, using stored customer state, the call arguments and the
 * in-memory loading status. Without a stored token, only the loading flag is passed through, and
 * the screen, chat and broadcast fields are cleared.
 */
package com.synevik.library.repository.use_cases

import com.synevik.library.repository.storage.in_memory.InMemoryRepository
import com.synevik.library.repository.storage.local.client.CustomerRepository
import com.synevik.library.repository.storage.local.token.SecureRepository
import com.synevik.library.ui.models.chat.LastScreenModel
import com.synevik.library.utils.constants.isValidId

class HcGetLastChatModelUseCase(
    private val secureRepository: SecureRepository,
    private val customerRepository: CustomerRepository,
    private val inMemoryRepository: InMemoryRepository,
) : UseCase {

    fun resolveLastScreen(chatId: Int?, lastChatBroadcast: Boolean?): LastScreenModel {
        if (secureRepository.token == null)
            return LastScreenModel(
                isChatsLoading = inMemoryRepository.isChatsLoading(),
                chatScreen = null,
                lastChat = null,
                isLastChatBroadcast = false,
            )

        // With a token, the chat list screen is the default screen. A chatId that passes isValidId
        // wins over the stored last chat, and a non-null lastChatBroadcast overrides the stored
        // flag.
        return LastScreenModel(
            isChatsLoading = inMemoryRepository.isChatsLoading(),
            chatScreen = customerRepository.chatScreen ?: CHATS_LIST_FRAGMENT,
            lastChat = if (isValidId(chatId)) chatId else customerRepository.lastChat,
            isLastChatBroadcast = lastChatBroadcast ?: customerRepository.isLastChatBroadcast,
        )
    }

    private companion object {
        const val CHATS_LIST_FRAGMENT = "HCChatsListFragment"
    }
}

package com.synevik.library.repository.use_cases

import com.synevik.library.repository.models.mappers.chat.NChatDataToChatInfoMapper
import com.synevik.library.repository.remote.HcRemoteRepository
import com.synevik.library.ui.models.chat.ChatData

class HcLoadChatUseCase(
    private val remoteRepository: HcRemoteRepository,
    private val mapper: NChatDataToChatInfoMapper,
) : UseCase {
    /** The chat as the server has it now; reload is the caller's reason and asks the same. */
    suspend fun execute(chatId: Int, reload: Boolean = false): ChatData =
        mapper.map(remoteRepository.api.getChat(chatId).data)
}

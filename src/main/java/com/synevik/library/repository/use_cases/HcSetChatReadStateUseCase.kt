package com.synevik.library.repository.use_cases

import com.synevik.library.repository.remote.HcRemoteRepository

/** Marks every message of a chat as read by the customer. */
class HcSetChatReadStateUseCase(
    private val remoteRepository: HcRemoteRepository,
) : UseCase {
    suspend operator fun invoke(chatId: Int, isBroadcast: Boolean) {
        if (isBroadcast) remoteRepository.api.readBroadcastChatAsync(chatId) else remoteRepository.api.readChatAsync(chatId)
    }
}

/*
 * Sends the customer's score for a chat to the server under the "rating" key.
 */
package com.synevik.library.repository.use_cases

import com.synevik.library.repository.remote.HcRemoteRepository

class HcRateChatUseCase(
    private val remoteRepository: HcRemoteRepository,
) : UseCase {
    suspend fun rateChatAsync(chatId: Int, score: Int) {
        remoteRepository.api.rateChatAsync(chatId, mapOf("rating" to score))
    }
}

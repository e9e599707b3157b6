/*
 * Records a rating for an article and returns whether it worked. It first looks up a locally
 * stored rating id that matches the article, the storage label and the text, then sends the rating
 * to the remote side with that id. Last, it stores a DRatingHistory row locally, and any exception
 * along the way gives false instead of being thrown.
 */
package com.synevik.library.repository.use_cases

import com.synevik.library.repository.remote.HcRemoteRepository
import com.synevik.library.repository.storage.HcStorageRepository
import com.synevik.library.repository.storage.database.models.kb.rating.DRatingHistory
import com.synevik.library.repository.storage.local.client.CustomerRepository

class HcRateArticleUseCase(
    private val storageRepository: HcStorageRepository,
    private val remoteRepository: HcRemoteRepository,
    private val customerRepository: CustomerRepository
) : UseCase {

    suspend fun rateArticle(
        articleId: Int,
        recordId: Int,
        text: String?
    ): Boolean {
        return try {
            val userId = storageRepository.label
            val database = storageRepository.roomRepository.database

            // When no local match exists, -1 is what the remote call receives as the unsent record
            // id.
            var unsentRecordId = database.getKbDao().findRatingId(
                articleId,
                userId,
                text.orEmpty()
            ) ?: -1
            val collectorResponse = remoteRepository.rateArticle(
                articleId,
                recordId,
                text,
                unsentRecordId
            )

            // The server's id wins; if the response has no data or id, the local id, which may
            // still be -1, is kept.
            unsentRecordId = collectorResponse.data?.id ?: unsentRecordId

            val currentUserId = customerRepository.userId ?: -1

            val rating = DRatingHistory(
                unsentRecordId,
                articleId,
                recordId,
                currentUserId,
                text.orEmpty()
            )
            // The row's customer is the storage label, while its user column comes from the
            // customer repository, or -1 when that is null.
            rating.customer = userId

            database.getKbDao().insertRating(rating)
            true
        } catch (error: Exception) {
            false
        }
    }

}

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
        rating: Int,
        locale: String
    ): Boolean {
        // Any failure, local or remote, returns false.
        return try {
            val currentUserId = customerRepository.userId ?: -1
            val kbDao = storageRepository.roomRepository.database.getKbDao()

            // A rating this customer gave before in this language is changed, not added again.
            val ratingId = kbDao.findRatingId(articleId, currentUserId, locale)
            val body = mapOf<String, Any>("rating" to rating, "customer" to currentUserId, "locale" to locale)
            val collectorResponse = if (ratingId != null) {
                remoteRepository.apiKb.updateArticleRating(ratingId, body)
            } else {
                remoteRepository.apiKb.rateArticle(articleId, body)
            }

            val recordId = collectorResponse.data?.id ?: ratingId ?: -1

            kbDao.insertRating(DRatingHistory(recordId, articleId, rating, currentUserId, locale))
            true
        } catch (error: Exception) {
            false
        }
    }

}

/*
 * Sends an article view to the server, unless the local database already records one for this
 * article, customer and locale.
 */
package com.synevik.library.repository.use_cases

import com.synevik.library.repository.remote.HcRemoteRepository
import com.synevik.library.repository.storage.HcStorageRepository
import com.synevik.library.repository.storage.database.models.kb.viewers.DViewingHistory
import com.synevik.library.repository.storage.local.client.CustomerRepository

/** Counts a view of an article once per customer and language. */
class HcUpdateArticleViewersUseCase(
    private val storageRepository: HcStorageRepository,
    private val remoteRepository: HcRemoteRepository,
    private val customerRepository: CustomerRepository,
) : UseCase {
    suspend fun updateArticleViewers(articleId: Int, locale: String) {
        // Without a stored customer id, views are counted under -1, with one record per article
        // and locale shared by all such views.
        val customerId = customerRepository.userId ?: -1
        val kbDao = storageRepository.roomRepository.database.getKbDao()
        if (kbDao.findViewingId(articleId, customerId, locale) != null) return
        // The server is told first. If that call throws, no row is written, and the next open
        // tries again.
        remoteRepository.apiKb.addArticleView(articleId, mapOf("customer" to customerId, "locale" to locale))
        kbDao.insertViewingHistory(DViewingHistory().apply {
            this.articleId = articleId
            this.customerId = customerId
            this.locale = locale
        })
    }
}

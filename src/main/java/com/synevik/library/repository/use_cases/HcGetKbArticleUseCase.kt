/*
 * Fetches one article and maps it with a mapper built for the customer's locale. Any exception in
 * the try is rethrown as whatever mapError returns for it.
 */
package com.synevik.library.repository.use_cases

import com.synevik.library.repository.models.mappers.kb.articles.KbArticleMapper
import com.synevik.library.repository.remote.HcRemoteRepository
import com.synevik.library.repository.storage.HcStorageRepository
import com.synevik.library.ui.models.knowledge_base.KbArticle
import com.synevik.library.utils.extensions.mapError

/** An article in the language asked, or in the customer's language when none is asked. */
class HcGetKbArticleUseCase(
    private val remoteRepository: HcRemoteRepository,
    private val storageRepository: HcStorageRepository,
    private val getKbLocaleUseCase: HcGetKbLocaleUseCase,
) : UseCase {
    suspend fun getArticle(articleId: Int, localeCode: String?): KbArticle = try {
        val locale = getKbLocaleUseCase.buildLocale()
        // A null or blank code falls back to the customer's locale code. A given code such as "de"
        // is fetched as asked, while the mapper still uses the customer's locale.
        val code = localeCode?.takeIf { it.isNotBlank() } ?: locale.code
        KbArticleMapper(locale).map(remoteRepository.apiKb.getArticle(code, articleId).data)
    } catch (e: Exception) {
        throw mapError(e)
    }
}

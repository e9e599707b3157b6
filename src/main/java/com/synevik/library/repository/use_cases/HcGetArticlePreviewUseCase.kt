/*
 * Fetches an article in the customer's knowledge-base language and keeps only what a preview
 * needs: its id, url, title and language code. A missing url or title becomes empty text rather
 * than null.
 */
package com.synevik.library.repository.use_cases

import com.synevik.library.repository.remote.HcRemoteRepository
import com.synevik.library.repository.remote.messages.model.KbOutModel

/** The short form of an article the customer shares into a chat. */
class HcGetArticlePreviewUseCase(
    private val getKbLocaleUseCase: HcGetKbLocaleUseCase,
    private val getSdkConfigUseCase: HcGetSdkConfigUseCase,
    private val remoteRepository: HcRemoteRepository,
) : UseCase {
    suspend fun execute(articleId: Int): KbOutModel {
        val locale = getKbLocaleUseCase.buildLocale().code
        val article = remoteRepository.apiKb.getArticle(locale, articleId).data
        return KbOutModel(id = article.id, url = article.url.orEmpty(), title = article.title.orEmpty(), langTag = locale)
    }
}

/*
 * Searches the knowledge base remotely in the locale built by HcGetKbLocaleUseCase, then maps the
 * raw response into UI search items using the same locale.
 */
package com.synevik.library.repository.use_cases

import com.synevik.library.repository.models.mappers.search.KbSearchMapper
import com.synevik.library.repository.models.remote.knowledge_base.search.NKbSearchResponse
import com.synevik.library.repository.remote.HcRemoteRepository
import com.synevik.library.utils.extensions.mapError
import com.synevik.library.ui.models.knowledge_base.KbSearchItem

class HcSearchKbUseCase(
    private val remoteRepository: HcRemoteRepository,
    private val getKbLocaleUseCase: HcGetKbLocaleUseCase
) : UseCase {

    suspend fun searchKb(query: String): List<KbSearchItem> {
        val kbLocale = getKbLocaleUseCase.buildLocale()
        // Only the network call is wrapped here, and its exceptions are rethrown as whatever
        // mapError returns. Failures while building the locale or mapping the response pass
        // through unchanged.
        val response: NKbSearchResponse = try {
            remoteRepository.apiKb.searchKbArticlesAsync(
                kbLocale.code,
                mapOf("query" to query)
            )
        } catch (error: Exception) {
            throw mapError(error)
        }
        return KbSearchMapper(kbLocale).map(response)
    }

}

/*
 * Fetches one category by id in the customer's knowledge-base language and maps it for that
 * locale. A failure anywhere in the try, including while building the locale, is rethrown through
 * mapError.
 */
package com.synevik.library.repository.use_cases

import com.synevik.library.repository.models.mappers.categories.KbCategoryMapper
import com.synevik.library.repository.remote.HcRemoteRepository
import com.synevik.library.ui.models.knowledge_base.KbCategory
import com.synevik.library.utils.extensions.mapError

class HcGetKbCategoryUseCase(
    private val remoteRepository: HcRemoteRepository,
    private val getKbLocaleUseCase: HcGetKbLocaleUseCase,
) : UseCase {
    suspend fun execute(categoryId: Int): KbCategory = try {
        val locale = getKbLocaleUseCase.buildLocale()
        KbCategoryMapper(locale).map(remoteRepository.apiKb.getCategory(locale.code, categoryId).data)
    } catch (e: Exception) {
        throw mapError(e)
    }
}

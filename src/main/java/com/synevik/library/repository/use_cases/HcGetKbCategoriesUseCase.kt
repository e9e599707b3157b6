/*
 * Fetches all categories in the customer's knowledge-base language and maps them with a mapper for
 * that locale. Any exception, from the locale lookup or from the network, is rethrown as whatever
 * mapError returns.
 */
package com.synevik.library.repository.use_cases

import com.synevik.library.repository.models.mappers.categories.KbCategoryMapper
import com.synevik.library.repository.remote.HcRemoteRepository
import com.synevik.library.ui.models.knowledge_base.KbCategory
import com.synevik.library.utils.extensions.mapError

class HcGetKbCategoriesUseCase(
    private val remoteRepository: HcRemoteRepository,
    private val getKbLocaleUseCase: HcGetKbLocaleUseCase,
) : UseCase {
    suspend fun getCategories(): List<KbCategory> = try {
        val locale = getKbLocaleUseCase.buildLocale()
        KbCategoryMapper(locale).mapAll(remoteRepository.apiKb.getCategories(locale.code).data)
    } catch (e: Exception) {
        throw mapError(e)
    }
}

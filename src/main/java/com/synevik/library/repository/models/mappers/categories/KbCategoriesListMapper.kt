/*
 * Maps network knowledge-base categories to UI categories in the given locale, one
 * KbCategoryMapper handling every element in order.
 */
package com.synevik.library.repository.models.mappers.categories

import com.synevik.library.repository.models.remote.knowledge_base.categories.NKbCategory
import com.synevik.library.ui.models.knowledge_base.KbCategory
import com.synevik.library.ui.models.knowledge_base.KbLocale

internal class KbCategoriesListMapper(private val kbLocale: KbLocale) {

    suspend fun map(input: List<NKbCategory>): List<KbCategory> {
        val mapper = KbCategoryMapper(kbLocale)
        // Empty input yields an empty list.
        return input.map { mapper.map(it) }
    }
}

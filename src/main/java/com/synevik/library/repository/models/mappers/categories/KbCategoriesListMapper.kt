package com.synevik.library.repository.models.mappers.categories

import com.synevik.library.knowledgebase.KbCategoryItem
import com.synevik.library.repository.models.remote.knowledge_base.categories.NKbCategory

internal class KbCategoriesListMapper {

    /**
     * Maps items one by one with a shared mapper, keeping input order.
     */
    suspend fun map(input: List<NKbCategory>): List<KbCategoryItem> {
        val mapper = KbCategoryMapper()
        return input.map { mapper.map(it) }
    }
}

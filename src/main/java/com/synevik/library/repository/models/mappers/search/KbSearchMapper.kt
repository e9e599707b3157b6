/*
 * Turns one search response into a single flat list of search items. Its categories, sections and
 * articles each go through their own mapper, built with the same locale, and each result is
 * wrapped in the matching item kind.
 */
package com.synevik.library.repository.models.mappers.search

import com.synevik.library.repository.models.mappers.categories.KbCategoryMapper
import com.synevik.library.repository.models.mappers.kb.articles.KbArticleMapper
import com.synevik.library.repository.models.mappers.sections.KbSectionMapper
import com.synevik.library.repository.models.remote.knowledge_base.search.NKbSearchResponse
import com.synevik.library.ui.models.knowledge_base.KbLocale
import com.synevik.library.ui.models.knowledge_base.KbSearchItem
import com.synevik.library.utils.Mapper

class KbSearchMapper(
    private val kbLocale: KbLocale
): Mapper<NKbSearchResponse, List<KbSearchItem>> {
    override suspend fun map(
        from: NKbSearchResponse
    ): List<KbSearchItem> {
        val categories = KbCategoryMapper(kbLocale).mapAll(from.data.result.categories)
        val sections = KbSectionMapper(kbLocale).mapAll(from.data.result.sections)
        val articles = KbArticleMapper(kbLocale).mapAll(from.data.result.articles)

        // The result holds all categories first, then all sections, then all articles, each group
        // in the order its mapAll returns.
        return categories.map { KbSearchItem.Category(it) } +
                sections.map { KbSearchItem.Section(it) } +
                articles.map { KbSearchItem.Article(it) }
    }
}

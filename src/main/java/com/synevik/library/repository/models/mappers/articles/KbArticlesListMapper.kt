/*
 * Maps network knowledge-base articles to UI articles for one locale through KbArticleMapper.
 */
package com.synevik.library.repository.models.mappers.articles

import com.synevik.library.repository.models.mappers.kb.articles.KbArticleMapper
import com.synevik.library.repository.models.remote.knowledge_base.article.NKbArticle
import com.synevik.library.ui.models.knowledge_base.KbArticle
import com.synevik.library.ui.models.knowledge_base.KbLocale

internal class KbArticlesListMapper(private val kbLocale: KbLocale) {

    suspend fun map(input: List<NKbArticle>): List<KbArticle> {
        // One mapper serves every element; order and size are kept, so an empty list maps to an
        // empty list.
        val mapper = KbArticleMapper(kbLocale)
        return input.map { mapper.map(it) }
    }
}

package com.synevik.library.repository.models.mappers.articles

import com.synevik.library.knowledgebase.KbArticleItem
import com.synevik.library.repository.models.remote.knowledge_base.article.NKbArticle

internal class KbArticlesListMapper {

    /**
     * One mapper serves every item; output keeps input order, and empty gives empty.
     */
    suspend fun map(input: List<NKbArticle>): List<KbArticleItem> {
        val mapper = KbArticleMapper()
        return input.map { mapper.map(it) }
    }
}

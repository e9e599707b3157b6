/*
 * Maps a network category model to the UI KbCategory, copying fields and replacing nulls in
 * required ones with empty values.
 */
package com.synevik.library.repository.models.mappers.categories

import com.synevik.library.repository.models.mappers.kb.articles.KbArticleMapper
import com.synevik.library.repository.models.mappers.sections.KbSectionMapper
import com.synevik.library.repository.models.remote.knowledge_base.categories.NKbCategory
import com.synevik.library.ui.models.knowledge_base.KbCategory
import com.synevik.library.ui.models.knowledge_base.KbLocale
import com.synevik.library.utils.Mapper

/**
 * kbLocale is passed unchanged into the nested article and section mappers.
 */
class KbCategoryMapper(private val kbLocale: KbLocale): Mapper<NKbCategory, KbCategory> {

    override suspend fun map(category: NKbCategory): KbCategory {
        // title, slug and createdAt become an empty string when null, and other optional fields
        // pass through as they are. Nested articles and sections go through new mappers created on
        // each call, and a null list becomes an empty list.
        return KbCategory(
            id = category.id,
            title = category.title ?: "",
            slug = category.slug ?: "",
            description = category.description,
            image = category.logo,
            metaDescription = category.metaDescription,
            metaKeywords = category.metaKeywords,
            ogDescription = category.ogDescription,
            ogImage = category.ogImage,
            ogTitle = category.ogTitle,
            pageTitle = category.pageTitle,
            createdAt = category.createdAt ?: "",
            hasPublishedArticles = category.hasPublishedArticles,
            articles = category.articles?.let { KbArticleMapper(kbLocale).mapAll(it) } ?: listOf(),
            sections = category.sections?.let { KbSectionMapper(kbLocale).mapAll(it) } ?: listOf()
        )
    }
}

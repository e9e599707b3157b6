/*
 * Converts a network section into the UI section model. Each missing field becomes an empty
 * string, zero or an empty list, so only ratingsCount can stay null. Nested articles are mapped
 * with the article mapper using the same locale.
 */
package com.synevik.library.repository.models.mappers.sections

import com.synevik.library.repository.models.mappers.kb.articles.KbArticleMapper
import com.synevik.library.repository.models.remote.knowledge_base.sections.NKbSection
import com.synevik.library.ui.models.knowledge_base.KbArticle
import com.synevik.library.ui.models.knowledge_base.KbLocale
import com.synevik.library.ui.models.knowledge_base.KbRatingsCount
import com.synevik.library.ui.models.knowledge_base.KbSection
import com.synevik.library.utils.Mapper

class KbSectionMapper(
    private val kbLocale: KbLocale
): Mapper<NKbSection, KbSection> {
    override suspend fun map(
        from: NKbSection
    ): KbSection {
        val id = from.id
        val label = from.title ?: ""
        val description = from.description ?: ""
        val articlesCount = from.articlesCount ?: 0
        val childrenIds = from.childrenIds ?: emptyList()
        val position = from.position ?: 0
        val slug = from.slug ?: ""
        // A missing parent id becomes 0, so a section with no parent id looks the same as one
        // whose parent id is 0.
        val parentId = from.parentId ?: 0
        val logoUrl = from.logoUrl ?: ""
        val color = from.color ?: ""
        // A null article list gives an empty list without building the article mapper.
        val articles: List<KbArticle> = from.articles?.run {
            KbArticleMapper(kbLocale).mapAll(this)
        } ?: emptyList()
        // A section also counts as having children when it holds articles
        val hasChildren = from.hasChildren || (from.articlesCount ?: 0) > 0
        // The ratings count is wrapped only when present; otherwise the section carries null.
        val ratingsCount = from.ratingsCount?.let { KbRatingsCount(it) }

        return KbSection(
            id = id,
            title = label,
            description = description,
            articlesCount = articlesCount,
            childrenIds = childrenIds,
            slug = slug,
            parentId = parentId,
            logoUrl = logoUrl,
            hexColor = color,
            hasChildren = hasChildren,
            articles = articles,
            position = position,
            ratingsCount = ratingsCount
        )
    }
}

/*
 * Converts a remote knowledge-base article into the UI article model for one locale, filling
 * missing text with empty strings and missing nested objects with null. Locale availability drives
 * the result: when the article's language list lacks the current language, the article is marked
 * unavailable and carries a locale built from the default language.
 */
package com.synevik.library.repository.models.mappers.kb.articles

import com.synevik.library.repository.models.mappers.kb.config.NKbConfigLanguageMapper
import com.synevik.library.repository.models.remote.knowledge_base.article.NKbArticle
import com.synevik.library.ui.models.knowledge_base.KbArticle
import com.synevik.library.ui.models.knowledge_base.KbLocale
import com.synevik.library.ui.models.knowledge_base.KbRatingsCount
import com.synevik.library.utils.Mapper

/**
 * kbLocale supplies both the current language checked against the article's languages and the
 * default language used as the fallback locale.
 */
class KbArticleMapper(val kbLocale: KbLocale) : Mapper<NKbArticle, KbArticle> {
    override suspend fun map(from: NKbArticle): KbArticle {
        // An article without a language list counts as available in any locale
        val isAvailableInLocale = from.languages?.any { it == kbLocale.currentLanguage } ?: true

        // sectionPosition falls back to -1 and visibilityFlag to false, and versions is always
        // null here. Example: languages ["en","de"] with current language "fr" gives
        // isAvailableInLocale false and an availableLocale holding the default language twice.
        return KbArticle(
            id = from.id,
            title = from.title.orEmpty(),
            body = from.body.orEmpty(),
            sortOrder = from.sortOrder,
            section = from.section?.run { KbArticle.Section(id, title, slug) },
            category = from.category?.run { KbArticle.Category(id, title, slug) },
            slug = from.slug.orEmpty(),
            sectionPosition = from.sectionPosition ?: -1,
            authorName = from.authorName.orEmpty(),
            authorAvatar = from.authorAvatar.orEmpty(),
            publishedAt = from.publishedAt,
            viewsCount = from.viewsCount,
            helpfulCount = from.helpfulCount.toString(),
            notHelpfulCount = from.notHelpfulCount,
            createdAt = from.createdAt.toString(),
            updatedAt = from.updatedAt,
            summary = from.summary,
            keywords = from.keywords.orEmpty(),
            tags = from.tags.orEmpty(),
            language = from.language.orEmpty(),
            visibilityFlag = from.visibilityFlag ?: false,
            ratingsCount = from.ratingsCount?.let { rating -> KbRatingsCount(rating) },
            versions = null,
            languages = if (!from.languages.isNullOrEmpty()) NKbConfigLanguageMapper().mapAll(from.languages) else emptyList(),
            isAvailableInLocale = isAvailableInLocale,
            availableLocale = if (isAvailableInLocale) kbLocale else KbLocale(kbLocale.defaultLanguage, kbLocale.defaultLanguage),
        )
    }
}

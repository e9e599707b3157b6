/*
 * A knowledge-base article as the screens use it, with its section, category, ratings,
 * translations and the locale it was fetched in. The description and langTag getters only re-read
 * summary and language, so they change only when those do.
 */
package com.synevik.library.ui.models.knowledge_base

data class KbArticle(
    val id: Int,
    val title: String,
    val body: String,
    val sortOrder: Int?,
    val section: Section?,
    val category: Category?,
    val slug: String,
    val sectionPosition: Int,
    val authorName: String,
    val authorAvatar: String,
    val publishedAt: String?,
    val viewsCount: Int?,
    val helpfulCount: String,
    val notHelpfulCount: Int?,
    val createdAt: String,
    val updatedAt: String?,
    val summary: String?,
    val keywords: List<String>,
    val tags: List<String>,
    val language: String,
    val visibilityFlag: Boolean,
    val ratingsCount: KbRatingsCount?,
    val versions: List<String>?,
    val languages: List<KbConfigData.Language>,
    val isAvailableInLocale: Boolean,
    val availableLocale: KbLocale,
    val url: String? = null,
) {
    /** The short text shown under the title in lists. */
    val description: String
        get() = summary.orEmpty()

    /**
     * The same value as language, under the name KbConfigData.Language uses for a tag.
     */
    val langTag: String
        get() = language

    /**
     * Only the id, title and slug of the section that holds the article.
     */
    data class Section(val id: Int, val title: String?, val slug: String?)

    /**
     * Only the id, title and slug of the category that holds the article.
     */
    data class Category(val id: Int, val title: String?, val slug: String?)
}

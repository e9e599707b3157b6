/*
 * Search hits wrap a category, section or article, so a when over the sealed class covers every
 * kind without an else.
 */
package com.synevik.library.ui.models.knowledge_base

/** One search hit, by kind. */
sealed class KbSearchItem {
    data class Category(val category: KbCategory) : KbSearchItem()
    data class Section(val section: KbSection) : KbSearchItem()
    data class Article(val article: KbArticle) : KbSearchItem()
}

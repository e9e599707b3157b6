/*
 * A knowledge-base category with its page metadata and the articles and sections it holds, as
 * category screens and search hits carry it.
 */
package com.synevik.library.ui.models.knowledge_base

data class KbCategory(
    val id: Int,
    val title: String,
    val slug: String,
    val description: String?,
    val image: String?,
    val metaDescription: String?,
    val metaKeywords: String?,
    val ogDescription: String?,
    val ogImage: String?,
    val ogTitle: String?,
    val pageTitle: String?,
    val createdAt: String,
    val hasPublishedArticles: Boolean,
    val articles: List<KbArticle>,
    val sections: List<KbSection>,
)

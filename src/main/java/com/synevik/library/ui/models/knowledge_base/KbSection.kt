/*
 * A knowledge-base section: its articles and count, its place among sections (position, parentId,
 * childrenIds), and its logo and colour.
 */
package com.synevik.library.ui.models.knowledge_base

data class KbSection(
    val id: Int,
    val title: String,
    val description: String,
    val articlesCount: Int,
    val childrenIds: List<Int>,
    val slug: String,
    val parentId: Int,
    val logoUrl: String,
    val hexColor: String,
    val hasChildren: Boolean,
    val articles: List<KbArticle>,
    val position: Int,
    val ratingsCount: KbRatingsCount?,
)

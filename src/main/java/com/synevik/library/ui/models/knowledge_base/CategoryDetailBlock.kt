package com.synevik.library.ui.models.knowledge_base

/**
 * A row of the category screen: 0 the category header, 1 a section header, 2 an article, 3 the
 * "show more" row of a section.
 */
data class CategoryDetailBlock(
    val type: Int,
    val title: String? = null,
    val description: String? = null,
    val sectionId: Int? = null,
    val articleId: Int? = null,
    val categoryId: Int? = null,
    val count: Int = 0,
    val isFirst: Boolean = false,
    val isLast: Boolean = false,
)

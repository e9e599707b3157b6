/*
 * Gson model of a knowledge-base section, one node of a tree: parentId links it upward and
 * childrenIds downward, and hasChildren reads false when the JSON omits it.
 */
package com.synevik.library.repository.models.remote.knowledge_base.sections

import com.google.gson.annotations.SerializedName
import com.synevik.library.repository.models.remote.knowledge_base.NKbRatingsCount
import com.synevik.library.repository.models.remote.knowledge_base.article.NKbArticle

/**
 * Every field has a default, so a section missing keys still deserializes with id 0. It may embed
 * its own articles as NKbArticle items.
 */
data class NKbSection(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("title") val title: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("articlesCount") val articlesCount: Int? = null,
    @SerializedName("childrenIds") val childrenIds: List<Int>? = null,
    @SerializedName("position") val position: Int? = null,
    @SerializedName("slug") val slug: String? = null,
    @SerializedName("parentId") val parentId: Int? = null,
    @SerializedName("logoUrl") val logoUrl: String? = null,
    @SerializedName("color") val color: String? = null,
    @SerializedName("articles") val articles: List<NKbArticle>? = null,
    @SerializedName("hasChildren") val hasChildren: Boolean = false,
    @SerializedName("ratingsCount") val ratingsCount: NKbRatingsCount? = null,
)

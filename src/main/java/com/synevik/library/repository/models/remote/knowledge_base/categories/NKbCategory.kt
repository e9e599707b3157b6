/*
 * Describes one knowledge-base category as Gson maps it from JSON, including its nested sections
 * and articles and page metadata such as titles, descriptions and Open Graph fields.
 */
package com.synevik.library.repository.models.remote.knowledge_base.categories

import com.google.gson.annotations.SerializedName
import com.synevik.library.repository.models.remote.knowledge_base.article.NKbArticle
import com.synevik.library.repository.models.remote.knowledge_base.sections.NKbSection

/**
 * Every constructor parameter has a default, so Kotlin generates a no-arg constructor that Gson
 * can call; keys missing from the JSON then keep these defaults, for example id 0 and empty
 * section and article lists.
 */
data class NKbCategory(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("title")
    val title: String? = "",
    @SerializedName("slug")
    val slug: String? = "",
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("logo")
    val logo: String? = null,
    @SerializedName("metaDescription")
    val metaDescription: String? = "",
    @SerializedName("metaKeywords")
    val metaKeywords: String? = null,
    @SerializedName("ogDescription")
    val ogDescription: String? = null,
    @SerializedName("ogImage")
    val ogImage: String? = null,
    @SerializedName("ogTitle")
    val ogTitle: String? = null,
    @SerializedName("pageTitle")
    val pageTitle: String? = "",
    @SerializedName("createdAt")
    val createdAt: String? = "",
    @SerializedName("sections")
    val sections: List<NKbSection>? = emptyList(),
    @SerializedName("articles")
    val articles: List<NKbArticle>? = emptyList(),
    @SerializedName("hasPublishedArticles")
    val hasPublishedArticles: Boolean = false,
)

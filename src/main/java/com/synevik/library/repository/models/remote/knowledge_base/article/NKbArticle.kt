/*
 * Gson models of a knowledge-base article and of the response carrying a single one. Every article
 * field has a default, so the class gets a no-argument constructor, and JSON without some keys
 * still deserializes: id falls back to 0 and the rest to null. Votes arrive twice, as
 * helpfulCount/notHelpfulCount and inside ratingsCount, and the model keeps both exactly as sent.
 */
package com.synevik.library.repository.models.remote.knowledge_base.article

import com.google.gson.annotations.SerializedName
import com.synevik.library.repository.models.remote.knowledge_base.NKbRatingsCount

/**
 * A knowledge-base article as the server sends it; list calls leave body empty.
 */
data class NKbArticle(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("title") val title: String? = null,
    @SerializedName("body") val body: String? = null,
    @SerializedName("summary") val summary: String? = null,
    @SerializedName("sortOrder") val sortOrder: Int? = null,
    @SerializedName("section") val section: Ref? = null,
    @SerializedName("category") val category: Ref? = null,
    @SerializedName("slug") val slug: String? = null,
    @SerializedName("sectionPosition") val sectionPosition: Int? = null,
    @SerializedName("authorName") val authorName: String? = null,
    @SerializedName("authorAvatar") val authorAvatar: String? = null,
    @SerializedName("publishedAt") val publishedAt: String? = null,
    @SerializedName("viewsCount") val viewsCount: Int? = null,
    @SerializedName("helpfulCount") val helpfulCount: Int? = null,
    @SerializedName("notHelpfulCount") val notHelpfulCount: Int? = null,
    @SerializedName("createdAt") val createdAt: String? = null,
    @SerializedName("updatedAt") val updatedAt: String? = null,
    @SerializedName("keywords") val keywords: List<String>? = null,
    @SerializedName("tags") val tags: List<String>? = null,
    @SerializedName("language") val language: String? = null,
    @SerializedName("languages") val languages: List<String>? = null,
    @SerializedName("visibilityFlag") val visibilityFlag: Boolean? = null,
    @SerializedName("ratingsCount") val ratingsCount: NKbRatingsCount? = null,
    @SerializedName("url") val url: String? = null,
) {
    // The section or category an article belongs to, carrying only id, title and slug; the id
    // reads 0 when the JSON leaves it out.
    data class Ref(
        @SerializedName("id") val id: Int = 0,
        @SerializedName("title") val title: String? = null,
        @SerializedName("slug") val slug: String? = null,
    )
}

/**
 * Body of the single-article call, with the article under the "data" key; unlike the article's
 * fields, this one has no default.
 */
data class NKbArticleResponse(
    @SerializedName("data") val data: NKbArticle
)

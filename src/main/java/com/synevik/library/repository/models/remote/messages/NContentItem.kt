package com.synevik.library.repository.models.remote.messages

import com.google.gson.annotations.SerializedName

/**
 * A node of structured message content: a block (paragraph, quote, image ...) or, among its
 * children, an inline piece (text with marks, code, link).
 */
data class NContentItem(
    @SerializedName("type") val type: String? = null,
    @SerializedName("text") val text: String? = null,
    /** Letters of the marks on the text: b bold, i italic, s strike-through. */
    @SerializedName("marks") val marks: String? = null,
    @SerializedName("code") val code: String? = null,
    @SerializedName("isInline") val isInline: Boolean? = null,
    @SerializedName("href") val href: String? = null,
    @SerializedName("src") val src: String? = null,
    @SerializedName("width") val width: String? = null,
    @SerializedName("height") val height: String? = null,
    @SerializedName("articleId") val articleId: Int? = null,
    @SerializedName("children") val children: List<NContentItem>? = null,
)

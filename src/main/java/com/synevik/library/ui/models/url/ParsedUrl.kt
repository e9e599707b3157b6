package com.synevik.library.ui.models.url

/**
 * What a link in a chat or article points at, as the server resolved it.
 */
data class ParsedUrl(
    val url: String,
    val type: Type,
    val id: Int?,
    val host: String?,
    val langTag: String?,
) {
    enum class Type(val value: String) {
        UNKNOWN("unknown"),
        /** A knowledge-base article of this organization. */
        INTERNAL("article"),
    }
}

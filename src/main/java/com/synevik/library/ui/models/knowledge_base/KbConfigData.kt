/*
 * The knowledge base's setup: its header text, whether it has published articles, and its
 * languages.
 */
package com.synevik.library.ui.models.knowledge_base

data class KbConfigData(
    val cname: String?,
    val hasPublishedArticles: Boolean,
    val headerText: String,
    val languages: List<Language>,
) {
    /**
     * A language known only by its tag.
     */
    data class Language(val langTag: String)
}

package com.synevik.library.ui.models.knowledge_base

/**
 * The knowledge base's primary language and the one the customer picked (empty when none).
 */
data class KbLocale(
    val primary: String,
    val secondary: String,
) {
    /** The language content is asked in: the picked one, else the primary. */
    val currentLanguage: String
        get() = secondary.ifBlank { primary }

    val defaultLanguage: String
        get() = primary

    val code: String
        get() = currentLanguage
}

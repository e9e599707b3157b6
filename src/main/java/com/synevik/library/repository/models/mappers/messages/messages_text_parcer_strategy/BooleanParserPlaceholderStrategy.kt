package com.synevik.library.repository.models.mappers.messages.messages_text_parcer_strategy

import com.synevik.library.repository.models.mappers.messages.utils.TextParsingTools

/** A yes/no answer: "true" and "false" are shown as the words [replacementData] gives them. */
class BooleanParserPlaceholderStrategy(
    textParsingTools: TextParsingTools,
    private val replacementData: Map<String, String>,
) : DefaultParserPlaceholderStrategy(textParsingTools) {

    override fun replacePlaceholders(text: String): String = replacementData[text.trim()] ?: text
}

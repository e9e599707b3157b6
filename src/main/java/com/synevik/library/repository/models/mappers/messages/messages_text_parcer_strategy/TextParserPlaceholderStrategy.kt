package com.synevik.library.repository.models.mappers.messages.messages_text_parcer_strategy

import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.ui.models.messages.MessagePart

/**
 * Turns the text of a message into its parts. The rendered text of the last parse is kept until
 * taken.
 */
interface TextParserPlaceholderStrategy {
    suspend fun parse(from: MessageModel.From, text: String, message: MessageModel? = null): List<MessagePart>

    fun takeResult(): CharSequence?
}

/** Parses technical (system) messages. */
interface SystemParserPlaceholderStrategyI : TextParserPlaceholderStrategy

/*
 * Chooses a placeholder-parsing strategy for message text from the sender and the bot field type,
 * runs it, and returns the parsed parts. The strategies are injected instances reused across
 * calls, and their output is read after `parse` returns. `parseMessageText` returns the list that
 * `parse` gives and stores `takeResult()` on the message. `formatText` parses with no message and
 * returns the strategy's `text`.
 */
package com.synevik.library.repository.models.mappers.messages.messages_text_parcer_strategy

import android.text.Spannable
import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.ui.models.messages.MessagePart

class TextParserFactory(
    private val booleanStrategy: BooleanParserPlaceholderStrategy,
    private val dateStrategy: DateParserPlaceholderStrategy,
    private val systemStrategy: SystemParserPlaceholderStrategyI,
    val defaultStrategy: DefaultParserPlaceholderStrategy,
) {

    suspend fun parseMessageText(
        message: MessageModel,
        text: String,
        from: MessageModel.From,
        parameters: MessageModel.BotParameters?,
    ): List<MessagePart> {

        // A TECH sender always gets `systemStrategy`, whatever the parameters say. Null parameters
        // or any other field type fall through to `defaultStrategy`.
        val parser: TextParserPlaceholderStrategy = when {
            from == MessageModel.From.TECH -> systemStrategy
            else -> when (parameters?.fieldType) {
                MessageModel.BotParameters.FieldType.BOOLEAN -> booleanStrategy
                MessageModel.BotParameters.FieldType.DATE -> dateStrategy
                else -> defaultStrategy
            }
        }

        // `takeResult()` reads what this `parse` call left in the same strategy instance, so it
        // must come right after it.
        val images = parser.parse(from, text, message)
        message.parsedText = parser.takeResult()
        return images
    }

    suspend fun formatText(
        text: String,
        from: MessageModel.From,
        parameters: MessageModel.BotParameters?,
    ): Spannable {
        // Boolean and date strategies fit this type, so they extend
        // `DefaultParserPlaceholderStrategy`. TECH senders are not special-cased here.
        val parser: DefaultParserPlaceholderStrategy = when (parameters?.fieldType) {
            MessageModel.BotParameters.FieldType.BOOLEAN -> booleanStrategy
            MessageModel.BotParameters.FieldType.DATE -> dateStrategy
            else -> defaultStrategy
        }
        // The parse result is ignored; the formatted output is read from the strategy's `text`
        // afterwards.
        parser.parse(from, text, null)
        return parser.text
    }

}

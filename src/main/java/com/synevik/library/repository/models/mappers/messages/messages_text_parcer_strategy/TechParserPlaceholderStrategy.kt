/*
 * Chooses a formatter from the message's tech data. A missing message or missing tech data keeps
 * the raw text, and so does tech data with neither rating nor status. Otherwise the text
 * "request_rating" is checked before rating and status. The chosen line is logged, kept for one
 * takeResult call, and returned as a single system part unless it is empty.
 */
package com.synevik.library.repository.models.mappers.messages.messages_text_parcer_strategy

import android.content.Context
import com.synevik.library.repository.models.mappers.messages.tech.HcChatStatusChangedFormatter
import com.synevik.library.repository.models.mappers.messages.tech.HcRequestRatingFormatter
import com.synevik.library.repository.models.mappers.messages.tech.HcSetRatingFormatter
import com.synevik.library.repository.storage.IAgentModelProvider
import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.ui.models.messages.MessagePart
import com.synevik.library.utils.logger.HcLogger

/**
 * A technical event of the chat as one system line: a rating asked for or given, or a status
 * change (by the agent who made it).
 */
class TechParserPlaceholderStrategy(
    private val context: Context,
    private val agentModelProvider: IAgentModelProvider,
    private val logger: HcLogger,
) : SystemParserPlaceholderStrategyI {

    /**
     * Set by every parse and cleared by takeResult, so a second take without a new parse returns
     * null.
     */
    private var result: CharSequence? = null

    override suspend fun parse(from: MessageModel.From, text: String, message: MessageModel?): List<MessagePart> {
        val tech = message?.tech
        val formatted: CharSequence = when {
            message == null || tech == null -> text
            text == "request_rating" -> HcRequestRatingFormatter(context).buildText()
            // Checked before status, so tech data carrying both is shown as a rating.
            tech.rating != null -> HcSetRatingFormatter(context, message).buildText()
            // The agent is looked up only when the tech data names one; otherwise the formatter
            // gets null.
            tech.status != null ->
                HcChatStatusChangedFormatter(context, message, tech.agentId?.let(agentModelProvider::getAgentById)).buildText()
            else -> text
        }
        logger.logDebug("TechParser", "tech message: $formatted")
        result = formatted
        return if (formatted.isEmpty()) emptyList() else listOf(MessagePart.System(formatted))
    }

    override fun takeResult(): CharSequence? = result.also { result = null }
}

/*
 * Turns an outgoing message into a MessageModel for display. It copies the sender, status and text
 * from the source, then fills the content parts in order: bot or text parts first, attached files
 * after. Bot metadata and the display type are worked out before the parts, so the text parser
 * receives the finished botParameters and sender. Flags are then fixed for a message this side has
 * just sent: sent, not read, not edited, with no payload.
 */
package com.synevik.library.repository.models.mappers.messages

import com.synevik.library.repository.models.mappers.messages.content.OutFileToMessageFileMapper
import com.synevik.library.repository.models.mappers.messages.content.TextBundleToMessagePartMapper
import com.synevik.library.repository.models.mappers.messages.messages_text_parcer_strategy.TextParserFactory
import com.synevik.library.repository.remote.messages.model.MessageOutModel
import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.ui.models.messages.MessagePart
import com.synevik.library.ui.models.messages.MessageTypes
import com.synevik.library.utils.Mapper
import com.synevik.library.utils.extensions.formatTime

class MessageOutModelToMessageItemMapper(
    private val textParserFactory: TextParserFactory,
    mapper: TextBundleToMessagePartMapper,
) : Mapper<MessageOutModel, MessageModel>, AbstractMessageMapper() {

    /**
     * map only forwards to parse, so both entry points give the same model for the same source.
     */
    override suspend fun map(source: MessageOutModel): MessageModel {
        return parse(source)
    }

    suspend fun parse(source: MessageOutModel): MessageModel {
        val model = MessageModel().apply {
            channelId = source.channelId
            id = source.sourceType.toString()
            createdAt = source.createdAt
            status = source.sendStatus
            text = source.text
            from = MessageModel.From.fromString(source.name)
            // Sender kind, privacy and the email flag below all come from the same name field. For
            // example, a name of "private" sets isPrivate, while from is whatever From.fromString
            // returns for that same string.
            isPrivate = source.name == "private"
            // A non-null botAnswer marks the message as a bot message, and it is the only case in
            // which botParameters is built below; otherwise botParameters stays null.
            isBot = source.botAnswer != null

            botParameters = source.botAnswer?.let { botAnswer ->
                MessageModel.BotParameters(
                    null,
                    null,
                    null,
                    "",
                    null,
                    if (botAnswer.isAiAnswer) {
                        // AI answers skip field resolution entirely. Other bot answers resolve
                        // their field type from whether the reply carries an option, passing an
                        // empty string when the reply value is absent.
                        MessageModel.BotParameters.FieldType.AI_COMMUNICATION
                    } else {
                        resolveFieldType(
                            botAnswer.variables?.reply?.option != null,
                            false,
                            "dataCollectionReply",
                            botAnswer.variables?.reply?.value ?: "",
                        )
                    },
                    emptyList(),
                )
            }

            // Only CUSTOMER and AGENT get content types; every other value of from falls to
            // SYSTEM.
            type = when (from) {
                MessageModel.From.CUSTOMER -> MessageTypes.CONTENT_CUSTOMER
                MessageModel.From.AGENT -> MessageTypes.CONTENT_AGENT
                else -> MessageTypes.SYSTEM
            }

            // a bot part is parsed as a whole, otherwise empty text parts go through the default strategy
            source.parts.firstOrNull { part ->
                part is MessagePart.Bot
            }?.let { part ->
                (part as MessagePart.Bot).let { bot ->
                    parts.addAll(
                        textParserFactory.parseMessageText(
                            message = this,
                            text = bot.value,
                            from = from,
                            parameters = botParameters,
                        )
                    )
                }
            } ?: kotlin.run {
                // When a bot part exists, only the first one is parsed, and no other source part
                // is added. Without a bot part, every source part is kept in order. A text part
                // with no rich value is re-split by the default strategy from its plain value, so
                // one part may become several. Text with a rich value and non-text parts pass
                // through unchanged.
                parts.addAll(source.parts.flatMap { part ->
                    when (part) {
                        is MessagePart.Text -> {
                            if (part.richValue.isNullOrEmpty()) {
                                textParserFactory.defaultStrategy.parse(from, part.value, null)
                            } else listOf(part)
                        }
                        else -> listOf(part)
                    }
                })
            }

            // files
            val nFileToMessageFileMapper = OutFileToMessageFileMapper(text)
            // File parts are appended after the text parts. Files for which createFile returns
            // null are dropped, and a null file list adds nothing.
            parts.addAll(
                source.files?.mapNotNull { messageFile ->
                    nFileToMessageFileMapper.createFile(
                        nFileToMessageFileMapper.text,
                        name = messageFile.originalName,
                        id = messageFile.cdnName,
                        extension = messageFile.extension,
                        size = messageFile.size,
                        uri = messageFile.uri,
                    )
                }?.toMessageParts() ?: emptyList()
            )

            payload = null

            // This must run after createdAt is copied above, because formatTime reads it.
            formattedTime = formatTime(createdAt)
            isEdited = false
            isRead = false
            isEmail = source.name == "email"
            isSent = true
            // The second broadcast flag is on only for private messages whose type is not one of
            // the two image types. All other flags are off, and the first argument is -1.
            broadcast = createBroadcast(
                -1,
                isPrivate && type != MessageTypes.IMAGE_CUSTOMER && type != MessageTypes.IMAGE_AGENT,
                false,
                false,
                false,
                false,
                false,
                false,
                false,
            )
        }

        return model
    }
}

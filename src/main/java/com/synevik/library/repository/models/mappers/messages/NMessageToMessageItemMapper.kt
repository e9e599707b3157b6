/*
 * Builds the display model for one chat message out of a remote NMessage. parse copies the
 * identity, sender and timing fields and then fills the model's part list. Text and tech messages
 * go through TextParserFactory, while other messages map their content items. Attached files are
 * then merged in, reduced to one file part per URL and moved to the end, skipping any URL already
 * shown as an image. Last, the status is resolved from the delivery flags, and types checked as KB
 * get a single article part in place of all other parts.
 */
package com.synevik.library.repository.models.mappers.messages

import com.gapps.library.utils.isVideoLink
import com.synevik.library.repository.models.mappers.messages.content.NContentItemToMessageContentMapper
import com.synevik.library.repository.models.mappers.messages.content.NFileToMessageFileMapper
import com.synevik.library.repository.models.mappers.messages.messages_text_parcer_strategy.TextParserFactory
import com.synevik.library.repository.models.message.MMessageContent
import com.synevik.library.repository.models.remote.messages.NMessage
import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.ui.models.messages.MessagePart
import com.synevik.library.ui.models.messages.MessageTypes
import com.synevik.library.utils.Mapper
import com.synevik.library.utils.extensions.formatTime

class NMessageToMessageItemMapper(
    val textParserFactory: TextParserFactory,
    val techMapper: NTechToMessageTechMapper,
    val contentItemMapper: NContentItemToMessageContentMapper
) : AbstractMessageMapper(), Mapper<NMessage, MessageModel> {

    suspend fun parse(message: NMessage): MessageModel {

        // Returns null when the message has no bot record. For AI bots the type passed to
        // resolveFieldType is forced to "ai". Otherwise the bot's question type wins, falling back
        // to the message type. The field type also depends on whether options exist and whether
        // the page number is non-blank.
        fun NMessage.toBotParameters(): MessageModel.BotParameters? {
            val botRecord = chatBotParameters
            val channel = this.channel
            var type = this.type
            return if (botRecord == null) {
                null
            } else {
                type = if (botRecord.isAi == true) {
                    "ai"
                } else {
                    botRecord.questionType ?: type
                }

                MessageModel.BotParameters(
                    answerVariants = botRecord.options?.map {
                        MessageModel.AnswerVariant(it.value, it.label)
                    },
                    cid = botRecord.cid,
                    pageNumber = botRecord.pageNumber,
                    channel = channel,
                    aiSessionId = botRecord.aiSessionId,
                    fieldType = resolveFieldType(
                        !botRecord.options.isNullOrEmpty(),
                        !botRecord.pageNumber.isNullOrBlank(),
                        type,
                        botRecord.validationType ?: ""
                    ),
                    journeySessionId = botRecord.journeySessionId,
                    workflowId = botRecord.workflowId,
                    replyId = botRecord.replyId
                )
            }
        }

        val messageItem = MessageModel()

        // The id falls back to the bot record's messageId, then to an empty string, so it is never
        // null.
        messageItem.id = message.id
            ?: message.chatBotParameters?.messageId
            ?: ""

        // The client id the sender gave the message, so its echo is merged into the message sent.
        messageItem.channelId = message.channel
        messageItem.createdAt = message.createdAt.timeMillis
        messageItem.chat = message.chat
        // Unread only when read is explicitly false; a null read flag counts as read.
        messageItem.unread = message.read == false
        messageItem.isReply = message.replyTo != null || message.type == "optionSelectionReply"
        messageItem.senderId = message.senderId
        messageItem.senderName = message.senderName
        messageItem.botParameters = message.toBotParameters()
        messageItem.tech = message.techData?.let { techMapper.toMessageTech(it) }
        // Tech messages are forced to the "tech" source whatever their from value says.
        messageItem.from = MessageModel.From.fromString(if (message.isTech) "tech" else message.from)
        messageItem.type = when (messageItem.from) {
            MessageModel.From.CUSTOMER -> MessageTypes.CONTENT_CUSTOMER
            MessageModel.From.AGENT -> MessageTypes.CONTENT_AGENT
            else -> MessageTypes.SYSTEM
        }
        // The subtype takes priority over the text, so parsing and the file mapper both see the
        // subtype when one is set.
        messageItem.text = (message.subtype ?: message.text) ?: ""

        // The text and tech branch is parsed with the already resolved from and bot parameters.
        // Other messages map their content list, with an empty list when content is null.
        if (message.isTextMessage || message.isTech) {
            val textSegments = textParserFactory.parseMessageText(
                message = messageItem,
                text = messageItem.text ?: "",
                from = messageItem.from,
                parameters = messageItem.botParameters
            )
            messageItem.parts.addAll(textSegments)
        } else {
            messageItem.parts.addAll(contentItemMapper.map(
                MMessageContent(
                    items = message.content ?: emptyList(),
                    from = messageItem.from,
                    botParams = messageItem.botParameters
                )
            ))
        }

        val fileMapper =
            NFileToMessageFileMapper(messageItem.text)
        // Files that the mapper turns into null are dropped.
        val files = message.files?.mapNotNull {
            fileMapper.toMessageFile(it)
        }

        if (!files.isNullOrEmpty()) {
            // For non-broadcast text messages, the parsed text parts are replaced by the parts
            // built from the files. The plain File parts are appended in both cases.
            if (!message.isBroadcast && message.isTextMessage) {
                messageItem.parts.clear()
                messageItem.parts.addAll(files.toMessageParts())
            }
            messageItem.parts.addAll(
                files.map {
                    MessagePart.File(it)
                }
            )
        }
        // One file part per URL, without the files that are already shown as images
        messageItem.parts
            .filterIsInstance<MessagePart.File>()
            .distinctBy { it.file.url }
            .toMutableList()
            .let { rawAttachments ->
                messageItem.parts.removeAll(rawAttachments)

                // A file whose URL matches an image part is not added back. Because the remaining
                // files are re-added after all other parts, file parts always end up last.
                messageItem.parts
                    .filterIsInstance<MessagePart.Image>()
                    .forEach { image -> rawAttachments.removeAll { it.file.url == image.url } }

                messageItem.parts.addAll(rawAttachments)
            }

        // Checks the raw text, not the subtype-based text used for the parts.
        messageItem.hasVideoLink = message.text.isVideoLink()
        messageItem.formattedTime = formatTime(messageItem.createdAt)
        messageItem.updatedAt = message.updatedAt
        messageItem.isEdited = message.edited
        messageItem.isBroadcast = message.isBroadcast

        // A missing broadcast id becomes -1. Image types never count as unread here, and seen only
        // counts when seen reporting is enabled.
        messageItem.status = resolveStatus(
            message.broadcast?.id ?: -1,
            messageItem.unread
                    && messageItem.type != MessageTypes.IMAGE_CUSTOMER
                    && messageItem.type != MessageTypes.IMAGE_AGENT,
            message.status,
            message.deliveryStatus,
            message.isSent,
            message.isSeenEnabled && message.isSeen,
            message.sentAt,
            message.isBroadcast,
            message.isFailed
        )

        if (messageItem.type == MessageTypes.KB_CUSTOMER || messageItem.type == MessageTypes.KB_AGENT) {
            messageItem.parts.clear()
            // A missing attachment still gives an article, with id -1 and null title and content.
            messageItem.parts.add(MessagePart.Article(MessageModel.Article(
                id = message.attachment?.articleId ?: -1,
                title = message.attachment?.title,
                content = message.attachment?.content
            )))
        }

        return messageItem
    }

    override suspend fun map(from: NMessage) = parse(from)
}

/*
 * Holds stateless helpers shared by message mappers: classifying a bot parameter's input field,
 * choosing a broadcast kind from campaign flags, deriving a delivery status code, and turning file
 * attachments into message parts. Each helper depends only on its arguments, so they can be called
 * in any order.
 */
package com.synevik.library.repository.models.mappers.messages

import com.synevik.library.repository.models.time.TimeData
import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.ui.models.messages.MessagePart

abstract class AbstractMessageMapper {
    companion object {
        fun resolveFieldType(
            inputPromptPresent: Boolean,
            botInputPresent: Boolean,
            dataType: String?,
            fieldValue: String,
        ): MessageModel.BotParameters.FieldType {
            // A known dataType decides the type directly; "ai" becomes COLLECTION only when an
            // input prompt is present, otherwise AI_COMMUNICATION.
            return when (dataType) {
                "string" -> MessageModel.BotParameters.FieldType.STRING
                "integer" -> MessageModel.BotParameters.FieldType.INT
                "float" -> MessageModel.BotParameters.FieldType.FLOAT
                "boolean" -> MessageModel.BotParameters.FieldType.BOOLEAN
                "date" -> MessageModel.BotParameters.FieldType.DATE
                "url" -> MessageModel.BotParameters.FieldType.URL
                "optionSelection" -> MessageModel.BotParameters.FieldType.COLLECTION
                "ai" -> if (inputPromptPresent) MessageModel.BotParameters.FieldType.COLLECTION else MessageModel.BotParameters.FieldType.AI_COMMUNICATION
                "dataCollectionReply" -> {
                    // For a data collection reply the value itself is inspected: "true" or "false"
                    // is BOOLEAN, and a value shaped like yyyy-MM-dd, then T or a space, then
                    // HH:mm with optional :ss is DATE.
                    if (fieldValue == "true" || fieldValue == "false") {
                        MessageModel.BotParameters.FieldType.BOOLEAN
                    } else if (fieldValue.matches("\\d{4}-\\d{2}-\\d{2}[T|\\s]\\d{2}:\\d{2}(?::\\d{2})?".toRegex())) {
                        MessageModel.BotParameters.FieldType.DATE
                    } else {
                        MessageModel.BotParameters.FieldType.NONE
                    }
                }
                else -> when {
                    // An unknown or null dataType falls back to the flags, and an input prompt
                    // outranks bot input.
                    inputPromptPresent -> MessageModel.BotParameters.FieldType.COLLECTION
                    botInputPresent -> MessageModel.BotParameters.FieldType.BLOCK_INPUT
                    else -> MessageModel.BotParameters.FieldType.NONE
                }
            }
        }

        fun createBroadcast(
            id: Int,
            isCampaignPrivate: Boolean,
            isCampaignMessage: Boolean,
            isCampaignProactive: Boolean,
            isCampaignTargeted: Boolean,
            isCampaignManualChat: Boolean,
            isCampaignManualEmail: Boolean,
            isSentByEmailReply: Boolean,
            isUnseenResent: Boolean,
        ): MessageModel.Broadcast? {
            // The first matching flag wins: private outranks every campaign kind, the campaign
            // kinds need isCampaignMessage and are tried as proactive, targeted, manual chat and
            // manual email, then an unseen resend is tried before an email reply, and no matching
            // flag gives null.
            return when {
                isCampaignPrivate -> MessageModel.Broadcast(id, MessageModel.Broadcast.Type.PRIVATE)

                isCampaignMessage && isCampaignProactive -> MessageModel.Broadcast(id, MessageModel.Broadcast.Type.PROACTIVE)
                isCampaignMessage && isCampaignTargeted -> MessageModel.Broadcast(id, MessageModel.Broadcast.Type.TARGETED)
                isCampaignMessage && isCampaignManualChat -> MessageModel.Broadcast(id, MessageModel.Broadcast.Type.MANUAL_CHAT)
                isCampaignMessage && isCampaignManualEmail -> MessageModel.Broadcast(id, MessageModel.Broadcast.Type.MANUAL_EMAIL)

                isUnseenResent -> MessageModel.Broadcast(id, MessageModel.Broadcast.Type.UNSEEN_RESENT)

                isSentByEmailReply -> MessageModel.Broadcast(id, MessageModel.Broadcast.Type.SENT_BY_EMAIL_REPLY)

                else -> null
            }
        }

        /**
         * The delivery state of a server message: failed, seen, delivered or sent. An unsent
         * message without any of these is still sending.
         */
        fun resolveStatus(
            broadcastId: Int,
            isUnread: Boolean,
            status: Int?,
            deliveryStatus: String?,
            isSent: Boolean,
            isSeen: Boolean,
            sentAt: TimeData?,
            isBroadcast: Boolean,
            isFailed: Boolean,
        ): Int = when {
            // Checks run from the strongest state to the weakest, so a failed flag hides seen and
            // seen hides delivered. A broadcast counts as sent only with a non-negative
            // broadcastId: isBroadcast with id -1 and no other signal stays SENDING.
            isFailed -> MessageModel.STATUS_FAILED
            isSeen -> MessageModel.STATUS_SEEN
            deliveryStatus == "delivered" -> MessageModel.STATUS_DELIVERED
            isSent || sentAt != null || isBroadcast && broadcastId >= 0 -> MessageModel.STATUS_SENT
            else -> MessageModel.STATUS_SENDING
        }

        fun List<MessageModel.File>.toMessageParts(): ArrayList<MessagePart> {
            // Images become image parts from previewUrl and uri, and every other type, including
            // NONE, is wrapped as a file part, in input order.
            return mapTo(ArrayList<MessagePart>(size)) { file ->
                if (file.type == MessageModel.File.Type.IMAGE) {
                    MessagePart.Image(file.previewUrl, file.uri)
                } else {
                    MessagePart.File(file)
                }
            }
        }
    }
}

/*
 * Builds a MessageModel that describes an edit arriving from the socket. It carries the message
 * id, the read and edited flags, and the replacement content and file parts, with isUpdated set to
 * mark it as an update. Channel, time, sender and text are not filled, so the result holds only
 * what the edit carries.
 */
package com.synevik.library.repository.models.mappers.messages

import com.synevik.library.repository.models.mappers.messages.content.NContentItemToMessageContentMapper
import com.synevik.library.repository.models.mappers.messages.content.NFileToMessageFileMapper
import com.synevik.library.repository.models.mappers.messages.utils.TextParsingTools
import com.synevik.library.repository.models.message.MMessageContent
import com.synevik.library.repository.models.socket.new_api.MessageSocketEdit
import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.utils.Mapper

class MessageSocketEditToMessageItemMapper(
    private val textParsingTools: TextParsingTools,
    private val contentMapper: NContentItemToMessageContentMapper,
) : Mapper<MessageSocketEdit, MessageModel>, AbstractMessageMapper() {

    /**
     * map uses the injected content mapper, while parse takes the mapper as a parameter so a
     * caller can pass a different one.
     */
    override suspend fun map(source: MessageSocketEdit): MessageModel {
        return parse(contentMapper, source)
    }

    suspend fun parse(
        mapper: NContentItemToMessageContentMapper,
        source: MessageSocketEdit
    ): MessageModel {
        val model = MessageModel().apply {
            id = source.id
            isRead = source.isRead
            isEdited = source.isEdited
            isUpdated = true


            // Edited content is always wrapped as coming from the customer, with a null third
            // argument, before the content mapper turns it into parts. If the edit has no content,
            // no content parts are added.
            source.content?.let { item ->
                val mContent = MMessageContent(
                    item,
                    MessageModel.From.CUSTOMER,
                    null
                )
                parts.addAll(mapper.map(mContent))
            }

            // files
            val nFileToMessageFileMapper = NFileToMessageFileMapper(text)
            parts.addAll(
                source.files?.mapNotNull { messageFile ->
                    nFileToMessageFileMapper.mapFile(messageFile)
                }?.toMessageParts() ?: emptyList()
            )
        }

        return model
    }
}

/*
 * Builds the network send model from an outgoing message. Identifiers, text and files are copied
 * directly. Title, subtitle, footnote and content are then filled from the message parts and
 * extended with text from the attached files. Parts are handled before files, so file text always
 * comes after part text.
 */
package com.synevik.library.repository.models.mappers.messages

import com.synevik.library.repository.models.mappers.messages.content.MessagePartsToContentMapper
import com.synevik.library.repository.models.mappers.messages.content.OutFilesToContentBundle
import com.synevik.library.repository.remote.messages.model.MessageOutModel
import com.synevik.library.repository.remote.messages.model.MessageSendModel
import com.synevik.library.utils.Mapper

class MessageOutModelToSendModelMapper :
    Mapper<MessageOutModel, MessageSendModel> {
    override suspend fun map(source: MessageOutModel): MessageSendModel {
        val sendModel = MessageSendModel(
            kind = source.kind,
            text = source.text,
            name = source.name,
            clientId = source.clientId,
            localId = source.localId,
            files = source.files?.map { file ->
                MessageSendModel.File(file)
            } ?: emptyList(),
            channelId = source.channelId,
        )

        val contentBundle = MessagePartsToContentMapper().map(source.parts)

        // Part-derived title, subtitle and footnote are taken only when the parts yield some
        // content. Otherwise content is set to an empty list and those fields keep whatever the
        // constructor gave them.
        if (contentBundle.content.isNotEmpty()) {
            sendModel.content = contentBundle.content
            sendModel.subtitle = contentBundle.subtitle
            sendModel.title = contentBundle.title
            // Footnotes, here and for files below, are added only when the message has non-blank
            // text.
            if (!source.text.isNullOrBlank()) {
                sendModel.footnote = contentBundle.footnote
            }
        } else {
            sendModel.content = emptyList()
        }

        // This runs only when the file list is non-null; an empty list still goes through the
        // bundle mapper.
        source.files?.let { files ->
            val filesBundle = OutFilesToContentBundle().map(files)
            // orEmpty lets a null part value be appended to. For example, a parts title "A" and a
            // files title "B" give "AB", while a null part title gives just "B".
            sendModel.subtitle = sendModel.subtitle.orEmpty() + filesBundle.subtitle
            sendModel.title = sendModel.title.orEmpty() + filesBundle.title
            if (!source.text.isNullOrBlank()) {
                sendModel.footnote = sendModel.footnote.orEmpty() + filesBundle.footnote
            }
        }

        return sendModel
    }
}

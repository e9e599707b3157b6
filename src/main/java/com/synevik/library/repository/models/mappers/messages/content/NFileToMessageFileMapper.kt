package com.synevik.library.repository.models.mappers.messages.content

import com.synevik.library.repository.models.mappers.messages.AbstractFileMapper
import com.synevik.library.repository.models.remote.messages.NFile
import com.synevik.library.ui.models.messages.MessageModel

/** A file of a server message; [text] is the message's text, where image links may stand. */
class NFileToMessageFileMapper(val text: String?) : AbstractFileMapper() {

    fun mapFile(file: NFile): MessageModel.File? =
        createFile(text, file.name, file.id ?: file.cdnName, file.extension, file.size, null, file.previewUrl)
            ?.apply { url = file.url }

    fun toMessageFile(file: NFile): MessageModel.File? = mapFile(file)
}

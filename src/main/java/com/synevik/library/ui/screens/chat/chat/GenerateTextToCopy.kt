package com.synevik.library.ui.screens.chat.chat

import com.synevik.library.repository.models.mappers.messages.content.MessagePartsToContentMapper
import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.ui.models.messages.MessagePart

internal suspend fun HcChatViewModel.generateTextToCopy(messageModel: MessageModel) {
    // With a null title the copied text starts with a newline.
    val mes = MessagePartsToContentMapper().map(messageModel.parts).title

    // Example: title "Hi" and one file "a.pdf" at "u" give "Hi\na.pdf | u\n".
    val urlsBuilder = StringBuilder()
    messageModel.parts.forEach {
        if (it is MessagePart.File) {
            urlsBuilder.append(it.file.name)
                    .append(" | ")
                    .append(it.file.url)
                    .append("\n")
        }
    }

    chatEventsFlow.emit(
            "${mes ?: ""}\n$urlsBuilder"
    )
}

package com.synevik.library.repository.models.mappers

import com.synevik.library.repository.models.mappers.messages.MessageOutModelToMessageItemMapper
import com.synevik.library.repository.models.mappers.messages.MessageSocketEditToMessageItemMapper
import com.synevik.library.repository.models.mappers.messages.NMessageToMessageItemMapper

/** The message mappers the chat needs together: server messages, outgoing ones and socket edits. */
class MessageMappers(
    val nMessage: NMessageToMessageItemMapper,
    val messageOutModel: MessageOutModelToMessageItemMapper,
    val messageSocketEdit: MessageSocketEditToMessageItemMapper,
)

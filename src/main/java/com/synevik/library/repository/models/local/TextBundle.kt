package com.synevik.library.repository.models.local

import com.synevik.library.ui.models.messages.MessageModel

/** Text of a message part with who wrote it and whether it is the message's only part. */
data class TextBundle(
    val from: MessageModel.From,
    val isSingle: Boolean,
    val text: String,
)

package com.synevik.library.repository.models.message

import com.synevik.library.repository.models.remote.messages.NContentItem
import com.synevik.library.ui.models.messages.MessageModel

/** The content items of one message together with who sent it and its bot question. */
class MMessageContent(
    val items: List<NContentItem>,
    val from: MessageModel.From,
    val botParams: MessageModel.BotParameters?,
) {
    val botParameters: MessageModel.BotParameters?
        get() = botParams
}

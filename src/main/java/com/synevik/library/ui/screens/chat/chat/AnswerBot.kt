package com.synevik.library.ui.screens.chat.chat

import com.synevik.library.repository.remote.messages.MessagesSender
import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.ui.models.messages.MessagePart

internal suspend fun HcChatViewModel.answerBot(parameters: MessageModel.BotParameters?, variant: MessageModel.AnswerVariant?, keyword: String?, text: String?) {
    val chatId = getChatId()

    MessagesSender.createMessageModel(
            messagesSender,
            chatId,
            botParameters = parameters,
            answerVariant = variant,
            keyword = keyword
    ).apply {
        this.parts = mutableListOf(
                MessagePart.Bot(text ?: variant?.text
                ?: keyword ?: "")
        )
        // Uses the variant id, else the keyword, so a keyword-only answer still gets a channel id.
        this.channelId = variant?.id ?: keyword ?: ""
    }.also {
        messagesSender.enqueueMessage(it)
    }

    saveDraftMessage()
}

/*
 * Handles an outgoing message that answers a bot. Unread messages and answers flagged as AI
 * answers go to the base handler. Any other answer is sent with BotApi.sendResponse and rebuilt
 * from the reply into an outgoing, sent bot-answer message. That message is mapped to a message
 * item and emitted to the shared flow as MessagesSent, and true is returned.
 */
package com.synevik.library.repository.remote.messages.chains

import androidx.lifecycle.LifecycleOwner
import com.synevik.library.repository.models.mappers.messages.NMessageToMessageItemMapper
import com.synevik.library.repository.models.remote.messages.NChatBotParameters
import com.synevik.library.repository.models.remote.messages.NMessage
import com.synevik.library.repository.models.time.TimeData
import com.synevik.library.repository.remote.api.BotApi
import com.synevik.library.repository.remote.messages.MessagesSender
import com.synevik.library.repository.remote.messages.model.MessageOutModel
import com.synevik.library.ui.models.messages.MessagePart
import com.synevik.library.utils.logger.HcLogger
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Обрабатывает ситуацию, когда сообщение - это ответ бота. В таком случае ответ отправляется через
 * [BotApi.sendResponse], а полученное сообщение отдаётся в поток как
 * [MessagesSender.SendEvent.MessagesSent].
 */
class BotAnswerHandler(
    private val botApi: BotApi,
    private val messageMapper: NMessageToMessageItemMapper,
    private val logger: HcLogger,
) : BaseMessageHandler() {
    override suspend fun handle(
        model: MessageOutModel,
        flow: MutableSharedFlow<MessagesSender.SendEvent>,
        owner: LifecycleOwner
    ): Any? {
        val botAnswer = model.botAnswer
        // The isRead check comes before the null check, so an unread model with no bot answer
        // reaches the base handler instead of throwing.
        if (!model.isRead) return super.handle(model, flow, owner)
        logger.logDebug("BaseMessageHandler", "bot answer")
        // Comparing with true means a null botAnswer does not match here and falls to the explicit
        // throw on the next check.
        if (botAnswer?.isAiAnswer == true)
            return super.handle(model, flow, owner)
        if (botAnswer == null) throw IllegalArgumentException("Bot answer is null")
        val response = botApi.sendResponse(botAnswer)
        // The bot value is taken from the first Bot part of the model. Because sendResponse has
        // already completed at this point, a model without a Bot part throws only after the server
        // call.
        val botValue = model.parts.firstOrNull {
            it is MessagePart.Bot
        } as MessagePart.Bot? ?: throw IllegalArgumentException(
            "Bot answer is null"
        )
        // If the response carries no message, an empty NMessage is filled instead. The emitted
        // item then still gets the model's channel, kind and bot value, the reply's variable
        // value, and createdAt set from the device clock at this moment.
        val item = (response.message ?: NMessage()).apply {
            setChannelId(model.channelId)
            setBotValue(botValue.value)
            markAsOutgoing()
            markAsBotAnswer()
            chatBotParameters = NChatBotParameters(botAnswer.variables?.reply?.value)
            markAsSent()
            setKind(model.kind)
            createdAt = TimeData(System.currentTimeMillis())
        }
        val messageItem = messageMapper.parse(item)
        flow.emit(
            MessagesSender.SendEvent.MessagesSent(
                model.kind,
                messageItem
            )
        )
        return true
    }
}

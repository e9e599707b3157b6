/*
 * Opens a new chat when the outgoing message is private. The model is mapped to a send model and
 * wrapped with its department and position into a ChatOutModel, which is posted through
 * HcApi.createChatAsync. The created chat's id and the chat itself are emitted as ChatCreated and
 * true is returned. Non-private messages pass to the base handler untouched.
 */
package com.synevik.library.repository.remote.messages.chains

import androidx.lifecycle.LifecycleOwner
import com.synevik.library.repository.models.mappers.messages.MessageOutModelToSendModelMapper
import com.synevik.library.repository.remote.api.HcApi
import com.synevik.library.repository.remote.messages.MessagesSender
import com.synevik.library.repository.remote.messages.model.ChatOutModel
import com.synevik.library.repository.remote.messages.model.MessageOutModel
import com.synevik.library.utils.logger.HcLogger
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Обрабатывает ситуацию, когда отправляется приватное сообщение. В таком случае следует отправить
 * сообщение на [HcApi.createChatAsync] и отдать в поток [MessagesSender.SendEvent.ChatCreated].
 */
class CreateChatHandler(
    private val hcApi: HcApi,
    private val logger: HcLogger,
) : BaseMessageHandler() {
    override suspend fun handle(
        model: MessageOutModel,
        flow: MutableSharedFlow<MessagesSender.SendEvent>,
        owner: LifecycleOwner
    ): Any? {
        if (!model.isPrivate) return super.handle(model, flow, owner)

        logger.logDebug("BaseMessageHandler", "create chat")

        val sendModel = MessageOutModelToSendModelMapper().map(model)
        val chatModel = ChatOutModel(
            sendModel,
            model.department,
            model.position
        )
        // An exception from this call propagates out of handle, so no ChatCreated event is
        // emitted.
        val response = hcApi.createChatAsync(chatModel)
        flow.emit(MessagesSender.SendEvent.ChatCreated(response.chat.id, response.chat))
        return true
    }
}

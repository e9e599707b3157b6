/*
 * Logs an outgoing message as JSON and emits a MessagesSent event with the mapped item, making no
 * network call. It then ends the chain by returning true instead of calling the base class.
 */
package com.synevik.library.repository.remote.messages.chains

import androidx.lifecycle.LifecycleOwner
import com.google.gson.Gson
import com.synevik.library.repository.models.mappers.messages.MessageOutModelToMessageItemMapper
import com.synevik.library.repository.models.mappers.messages.MessageOutModelToSendModelMapper
import com.synevik.library.repository.remote.messages.MessagesSender
import com.synevik.library.repository.remote.messages.model.MessageOutModel
import com.synevik.library.utils.logger.HcLogger
import kotlinx.coroutines.flow.MutableSharedFlow

class DebugSendMessageModelHandler(
    private val mapper: MessageOutModelToMessageItemMapper,
    private val logger: HcLogger
) : BaseMessageHandler() {

    override suspend fun handle(
        message: MessageOutModel,
        flow: MutableSharedFlow<MessagesSender.SendEvent>,
        owner: LifecycleOwner
    ): Any? {
        logger.log("BaseMessageHandler", "send message")
        // The send model is built for every message, even though read messages do not use it in
        // the log.
        val sendModel = MessageOutModelToSendModelMapper().map(message)
        // Read messages are logged as the whole MessageOutModel, and all other messages are logged
        // as their send model.
        if (message.isRead) {
            logger.log("BaseMessageHandler", Gson().toJson(message))
        } else {
            logger.log("BaseMessageHandler", Gson().toJson(sendModel))
        }
        flow.emit(MessagesSender.SendEvent.MessagesSent(message.kind, mapper.parse(message)))
        // Returning true without calling super.handle means no later handler in the chain runs
        // after this one.
        return true
    }
}

/*
 * Updates an existing message on the server when its sourceType is zero or more, sending the kind,
 * the sourceType and a MessageUpdateModel built from the message. A negative sourceType means
 * there is nothing to update, so the base handler runs instead. If the response holds a message,
 * it is parsed, emitted as MessagesSent, and true is returned without calling the base handler.
 * Otherwise the base handler's result is returned.
 */
package com.synevik.library.repository.remote.messages.chains

import androidx.lifecycle.LifecycleOwner
import com.synevik.library.repository.models.mappers.messages.NMessageToMessageItemMapper
import com.synevik.library.repository.remote.api.HcApi
import com.synevik.library.repository.remote.messages.MessagesSender
import com.synevik.library.repository.remote.messages.model.MessageOutModel
import com.synevik.library.repository.remote.messages.model.MessageUpdateModel
import com.synevik.library.utils.logger.HcLogger
import kotlinx.coroutines.flow.MutableSharedFlow

class UpdateMessageModelHandler(
        private val api: HcApi,
        private val mapper: NMessageToMessageItemMapper,
        private val logger: HcLogger
) : BaseMessageHandler() {

    override suspend fun handle(
            message: MessageOutModel,
            out: MutableSharedFlow<MessagesSender.SendEvent>,
            owner: LifecycleOwner
    ): Any? {

        // For example, a sourceType of -1 skips the request, while 0 sends it.
        if (message.sourceType < 0) {
            return super.handle(message, out, owner)
        }

        logger.log("BaseMessageHandler", "update message")

        val body = MessageUpdateModel(message)
        val response = api.updateMessageAsync(
                message.kind,
                message.sourceType,
                body
        )

        response.message?.let {
            val messageItem = mapper.parse(it)

            out.emit(MessagesSender.SendEvent.MessagesSent(message.kind, messageItem))

            return true
        }

        return super.handle(message, out, owner)
    }

}

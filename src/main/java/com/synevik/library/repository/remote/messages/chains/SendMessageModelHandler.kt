/*
 * Sends an unread outgoing message to the API and publishes the server's copy as a MessagesSent
 * event. Read messages skip the request and go straight to the base handler. A response without a
 * message returns true at once, so no event is emitted and the base handler is not called.
 */
package com.synevik.library.repository.remote.messages.chains

import androidx.lifecycle.LifecycleOwner
import com.synevik.library.repository.models.mappers.messages.MessageOutModelToSendModelMapper
import com.synevik.library.repository.models.mappers.messages.NMessageToMessageItemMapper
import com.synevik.library.repository.remote.api.HcApi
import com.synevik.library.repository.remote.messages.MessagesSender
import com.synevik.library.repository.remote.messages.model.MessageOutModel
import com.synevik.library.utils.logger.HcLogger
import kotlinx.coroutines.flow.MutableSharedFlow

class SendMessageModelHandler(
        private val api: HcApi,
        private val mapper: NMessageToMessageItemMapper,
        private val logger: HcLogger
) : BaseMessageHandler() {

    override suspend fun handle(
            message: MessageOutModel,
            out: MutableSharedFlow<MessagesSender.SendEvent>,
            owner: LifecycleOwner
    ): Any? {

        logger.log("BaseMessageHandler", "send message")

        if (message.isRead) {
            return super.handle(message, out, owner)
        }

        // A new mapper is made on each call to turn the outgoing model into the send body.
        val response = api.sendMessageAsync(
                message.kind,
                MessageOutModelToSendModelMapper().map(message)
        )

        // No message in the response ends the chain here
        val sentMessage = response.message ?: return true

        // The server's message is parsed into a list item, so the event carries the stored
        // version, not the local draft.
        val messageItem = mapper.parse(sentMessage)
        out.emit(MessagesSender.SendEvent.MessagesSent(message.kind, messageItem))

        return super.handle(message, out, owner)
    }

}

/*
 * Replies to a broadcast chat through the API for bot messages only, then emits ChatCreated with
 * the id and data of the returned chat. Any other message goes on unchanged to the next handler,
 * and a handled bot message ends the chain.
 */
package com.synevik.library.repository.remote.messages.chains

import androidx.lifecycle.LifecycleOwner
import com.synevik.library.repository.models.mappers.messages.MessageOutModelToSendModelMapper
import com.synevik.library.repository.remote.api.HcApi
import com.synevik.library.repository.remote.messages.MessagesSender
import com.synevik.library.repository.remote.messages.model.MessageOutModel
import com.synevik.library.utils.logger.HcLogger
import kotlinx.coroutines.flow.MutableSharedFlow

class ReplyBroadcastChatHandler(
    private val api: HcApi,
    private val logger: HcLogger
) : BaseMessageHandler() {

    override suspend fun handle(
        message: MessageOutModel,
        flow: MutableSharedFlow<MessagesSender.SendEvent>,
        owner: LifecycleOwner
    ): Any? {
        // For non-bot messages, this handler returns whatever the rest of the chain returns.
        if (!message.isBot)
            return super.handle(message, flow, owner)

        logger.log("BaseMessageHandler", "reply broadcast chat")
        val sendModel = MessageOutModelToSendModelMapper().map(message)
        // The request body wraps the send model under the "message" key, and "department" is added
        // only when the message has one.
        val map = hashMapOf<String, Any>("message" to sendModel)
        message.department?.let {
            map["department"] = it
        }
        // If this call throws, the exception leaves handle before ChatCreated is emitted.
        val chatModel = api.replyBroadcastChatAsync(message.kind, map)
        flow.emit(
            MessagesSender.SendEvent.ChatCreated(
                chatModel.data.id,
                chatModel.data
            )
        )
        // Returning true stops the chain after a bot reply.
        return true
    }
}

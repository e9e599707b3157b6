/*
 * Queues the string of each URI the message collects with the upload warden, then emits a
 * TempMessageDataCreated event that carries the message's kind and the message mapped to an item.
 * After that it passes the message on to the next handler through the base class. The temporary
 * item is therefore announced before any later handler in the chain runs.
 */
package com.synevik.library.repository.remote.messages.chains

import androidx.lifecycle.LifecycleOwner
import com.synevik.library.repository.models.mappers.messages.MessageOutModelToMessageItemMapper
import com.synevik.library.repository.remote.messages.MessagesSender
import com.synevik.library.repository.remote.messages.UploadWarden
import com.synevik.library.repository.remote.messages.model.MessageOutModel
import com.synevik.library.utils.logger.HcLogger
import kotlinx.coroutines.flow.MutableSharedFlow

class CreateTempMessageHandler(
    private val mapper: MessageOutModelToMessageItemMapper,
    private val uploadWarden: UploadWarden,
    private val logger: HcLogger
) : BaseMessageHandler() {

    override suspend fun handle(
        message: MessageOutModel,
        flow: MutableSharedFlow<MessagesSender.SendEvent>,
        owner: LifecycleOwner
    ): Any? {
        logger.log("BaseMessageHandler", "create temp message")

        // Create temp message
            val chainId = message.collectUris().map {
                it.uri.toString()
            }
            // Each URI the message collects is queued as its string form, and a message with no
            // URIs queues nothing.
            uploadWarden.subscriptionQueue.addAll(chainId)

            val kind = message.kind
            val messageData = mapper.parse(message)
            flow.emit(
                MessagesSender.SendEvent.TempMessageDataCreated(
                    kind,
                    messageData
                )
            )

        // Calling super runs the rest of the chain only after the temporary event has been
        // emitted, and the chain's result becomes this handler's result.
        return super.handle(message, flow, owner)
    }
}

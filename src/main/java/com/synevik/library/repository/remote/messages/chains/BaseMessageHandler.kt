package com.synevik.library.repository.remote.messages.chains

import androidx.lifecycle.LifecycleOwner
import com.synevik.library.repository.remote.messages.MessagesSender
import com.synevik.library.repository.remote.messages.model.MessageOutModel
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * One step of sending a message. A step that is not for this message passes it on with
 * super.handle; a step that finishes the message returns without passing it on.
 */
abstract class BaseMessageHandler {

    var next: BaseMessageHandler? = null

    open suspend fun handle(
        model: MessageOutModel,
        flow: MutableSharedFlow<MessagesSender.SendEvent>,
        owner: LifecycleOwner
    ): Any? = next?.handle(model, flow, owner)
}

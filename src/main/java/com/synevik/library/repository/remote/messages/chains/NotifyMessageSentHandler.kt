/*
 * Abstract chain handler that ends processing by posting a local push notification about a new
 * message. The notification's data comes from the message's send model. Its handle method never
 * calls the base class, so no later handler runs after it, and it returns true once the
 * notification has been posted.
 */
package com.synevik.library.repository.remote.messages.chains

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.synevik.library.R
import com.synevik.library.repository.models.mappers.messages.MessageOutModelToSendModelMapper
import com.synevik.library.repository.models.push.HCPushDataModel
import com.synevik.library.repository.remote.messages.MessagesSender
import com.synevik.library.repository.remote.messages.model.MessageOutModel
import com.synevik.library.utils.extensions.notifyPushNotification
import kotlinx.coroutines.flow.MutableSharedFlow

abstract class NotifyMessageSentHandler(
    private val context: Context
) : BaseMessageHandler() {

    override suspend fun handle(
        message: MessageOutModel,
        flow: MutableSharedFlow<MessagesSender.SendEvent>,
        owner: LifecycleOwner
    ): Any? {
        return notifyMessageSent(message)
    }

    private suspend fun notifyMessageSent(
        message: MessageOutModel
    ): Any? {
        // Only the chat id and the sender role are taken from the send model, and no other message
        // data reaches the push.
        val sendModel = MessageOutModelToSendModelMapper().map(message)
        val chatId = sendModel.chatId
        val senderRole = sendModel.role
        // A REPLY push with the localized new-message text, the chat id from the send model and the
        // sender role. The remaining fields are empty, null or false.
        val pushModel = HCPushDataModel(
            "customer",
            HCPushDataModel.TYPE_REPLY,
            "",
            "",
            null,
            context.getString(R.string.hc_push_new_message_notification),
            chatId,
            false,
            false,
            senderRole ?: MessagesSender.CUSTOMER,
            null,
            null,
            0
        )
        // The push is posted through the Context extension. A null role falls back to
        // MessagesSender.CUSTOMER, so the push always carries a sender role.
        context.notifyPushNotification(pushModel)
        return true
    }
}

/*
 * Handles an outgoing answer to an AI bot's option prompt. When the message is already read, it
 * sends the option from the bot's reply to the API as an "option" entry under the message's kind.
 * It then returns whatever the base handler's handle gives back.
 */
package com.synevik.library.repository.remote.messages.chains

import androidx.lifecycle.LifecycleOwner
import com.synevik.library.repository.remote.api.HcApi
import com.synevik.library.repository.remote.messages.MessagesSender
import com.synevik.library.repository.remote.messages.model.MessageOutModel
import com.synevik.library.utils.extensions.BotCommunicationException
import com.synevik.library.utils.logger.HcLogger
import kotlinx.coroutines.flow.MutableSharedFlow

class SendBotAiOptionAnswerHandler(
    private val api: HcApi,
    private val logger: HcLogger
) : BaseMessageHandler() {

    override suspend fun handle(
        message: MessageOutModel,
        out: MutableSharedFlow<MessagesSender.SendEvent>,
        owner: LifecycleOwner
    ): Any? {

        logger.log("BaseMessageHandler", "answer AI Bot option message")

        if (message.isRead) {
            // A missing bot answer, variables, reply or option all throw here, so nothing is sent
            // and the base handler is never reached.
            val option = message.botAnswer?.variables?.reply?.option ?: run {
                throw BotCommunicationException(
                    "Bot answer is null"
                )
            }

            api.sendOptionSelectionReplyAsync(
                message.kind,
                linkedMapOf("option" to option)
            )
        }

        return super.handle(message, out, owner)
    }
}

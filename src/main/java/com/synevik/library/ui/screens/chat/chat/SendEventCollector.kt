/*
 * Dispatches message sending events to matching view model callbacks: a created chat, a send
 * error, sent messages, or newly created temporary message data, each with the chat id, message or
 * error taken from the event.
 */
package com.synevik.library.ui.screens.chat.chat

import com.synevik.library.repository.remote.messages.MessagesSender

import kotlinx.coroutines.flow.FlowCollector

class SendEventCollector(private val viewModel: HcChatViewModel) : FlowCollector<MessagesSender.SendEvent> {

    override suspend fun emit(event: MessagesSender.SendEvent) {
        // Each branch only forwards fields from the event, and any state change happens inside the
        // view model callbacks.
        when (event) {
            is MessagesSender.SendEvent.ChatCreated ->
                viewModel.onChatCreated(event.chatData)

            is MessagesSender.SendEvent.MessageError ->
                viewModel.onMessageError(event.chatId, event.messageCid, event.exception)

            is MessagesSender.SendEvent.MessagesSent ->
                viewModel.onMessagesSent(event.chatId, event.message)

            is MessagesSender.SendEvent.TempMessageDataCreated ->
                viewModel.onTempMessageDataCreated(event.chatId, event.message)
        }
    }
}

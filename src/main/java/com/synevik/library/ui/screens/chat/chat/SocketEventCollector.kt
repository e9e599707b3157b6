/*
 * Routes socket events to the view model. User, chat, message and typing events go to matching
 * callbacks. Idle events and team settings changes are logged, and read receipts are filtered by
 * the current chat. Collection calls emit for one event at a time, so for a single subscription
 * the callbacks run one after another, never concurrently.
 */
package com.synevik.library.ui.screens.chat.chat

import com.synevik.library.repository.socket.SocketRepository

import kotlinx.coroutines.flow.FlowCollector

class SocketEventCollector(private val viewModel: HcChatViewModel) : FlowCollector<SocketRepository.SocketEvent> {

    override suspend fun emit(event: SocketRepository.SocketEvent) {
        val logger = viewModel.logger

        when (event) {
            is SocketRepository.SocketEvent.AgentOnline ->
                viewModel.onAgentOnline(event.userChanged)

            is SocketRepository.SocketEvent.ChatChanged ->
                viewModel.onChatChanged(event.changed)

            is SocketRepository.SocketEvent.ChatDeleted ->
                viewModel.onChatDeleted(event.deleted)

            // Idle carries no data here and is only logged.
            SocketRepository.SocketEvent.Idle ->
                logger.log("Chat", "Subscribed on socket events")

            is SocketRepository.SocketEvent.MessageChanged ->
                viewModel.onMessageChanged(event.messageEdit)

            is SocketRepository.SocketEvent.MessageDeleted ->
                viewModel.onMessageDeleted(event.deleted)

            // Only read receipts for the chat currently shown are handled
            is SocketRepository.SocketEvent.MessagesRead ->
                if (event.chatId == viewModel.currentChatId()) {
                    // Example: a receipt for chat 7 while chat 9 is shown is ignored, and with
                    // chat 7 shown its message ids go to onMessagesRead.
                    viewModel.onMessagesRead(event.messagesIds)
                }

            is SocketRepository.SocketEvent.NewMessage ->
                viewModel.onNewMessage(event.message)

            is SocketRepository.SocketEvent.TeamOnline -> {
                // The event's settings are only logged, and updateTeamState receives none of the
                // event's data.
                logger.log("Chat", "Settings changed: ${event.settings}")
                viewModel.updateTeamState()
            }

            is SocketRepository.SocketEvent.TypingMessage ->
                viewModel.onTypingMessage(event.customer)

            // The chats list and the SDK core handle the rest.
            else -> Unit
        }
    }
}

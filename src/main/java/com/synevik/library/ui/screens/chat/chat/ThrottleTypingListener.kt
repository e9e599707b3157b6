/*
 * Receives callbacks from the throttled typing watcher. When typing starts, it emits two socket
 * events that carry the customer's current input text, and it sets the send button's enabled state
 * as the watcher reports.
 */
package com.synevik.library.ui.screens.chat.chat

import com.synevik.library.utils.text.ThrottleTypingWatcher
import org.json.JSONObject

class ThrottleTypingListener(private val fragment: HcChatFragment) : ThrottleTypingWatcher.Listener {

    override fun emitTypingEvent(isTyping: Boolean) {
        val text = fragment.binding.input.getMessageText()
        if (isTyping) {
            val viewModel = fragment.viewModel
            // Events go out only while isChatStarted() returns false and a user model exists.
            // Otherwise nothing is sent.
            if (!viewModel.isChatStarted()) {
                val user = viewModel.getUserModel() ?: return
                val socketRepository = viewModel.emitTypingEventsUseCase.socketRepository
                val chatId = viewModel.chatId

                // notifies the chat that the customer is typing
                val eventId = "typingInsight[${socketRepository.domain}][$chatId]"
                val userData = mapOf("type" to "customer", "id" to user.id, "name" to user.name, "avatar" to null)
                // The first event carries the user and the text under an id built from the socket
                // domain and the chat id. For example, domain d and chat 7 give
                // typingInsight[d][7].
                val typingEvent = mapOf(
                    "event_id" to eventId,
                    "event_data" to mapOf("user" to userData, "messageText" to text)
                )
                // If the socket is null, the emit is skipped, but the debug log below still runs.
                socketRepository.socket?.emit("message", JSONObject(typingEvent))
                socketRepository.logger.logDebug("HCSocketRepository", "you are typing: $typingEvent")

                // The second event carries only the chat id, under an id built from the domain
                // alone.
                val changedEvent = mapOf(
                    "event_id" to "typingInsight[${socketRepository.domain}].changed",
                    "event_data" to mapOf("chat" to chatId)
                )
                socketRepository.socket?.emit("message", JSONObject(changedEvent))
            }
        }
    }

    override fun updateSendEnabled(enabled: Boolean) {
        fragment.binding.input.setSendEnabled(enabled)
    }
}

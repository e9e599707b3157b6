/*
 * Subscribes the socket to typing events for one chat. When the socket is connected, it removes
 * any existing listener for the chat's event name and emits a subscribe request with parameters
 * from the socket repository. It then registers a TypingEventListener. Afterwards it logs the
 * connection state and the user and organization subscription flags from the shared status.
 */
package com.synevik.library.repository.use_cases

import com.synevik.library.repository.socket.SocketRepository
import com.synevik.library.repository.socket.isSocketConnected
import com.synevik.library.repository.socket.TypingEventListener

class HcSubscribeOnTypingEventsUseCase(
    private val socketRepository: SocketRepository,
) : UseCase {

    fun execute(chatId: Int) {
        val status = socketRepository.mutableStatus
        val logger = socketRepository.logger
        val socket = socketRepository.socket

        // When the socket is not connected, nothing is subscribed or logged, so the call must be
        // repeated after connecting.
        if (!socket.isSocketConnected()) return

        logger.logDebug("HCSocketRepository", "subscribeForTypingEvents: $chatId")

        socket?.let {
            // The event name joins the repository's domain and the chat id, so each chat has its
            // own listener.
            val event ="typingInsight[${socketRepository.domain}][$chatId]"

            // Drop an earlier listener so the event is not handled twice
            if (it.hasListeners(event)) {
                it.off(event)
            }

            it.emit("subscribe", socketRepository.buildEventParams(event))

            it.on(event, TypingEventListener(socketRepository, event, socketRepository))
            logger.logDebug("HCSocketRepository", "subscribed: $event")
        }

        val eventsStatus = status.value

        // isInitialized is logged as true only when both user and organization events are
        // subscribed.
        logger.logDebug("HCSocketRepository", "- isConnected: ${socket.isSocketConnected()}\n" +
                "- isInitialized: ${eventsStatus.isUserEventsSubscribed && eventsStatus.isOrganizationEventsSubscribed}\n" +
                "- isUserEventsSubscribed: ${eventsStatus.isUserEventsSubscribed}\n" +
                "- isOrganizationEventsSubscribed: ${eventsStatus.isOrganizationEventsSubscribed}\n"
        )
    }
}

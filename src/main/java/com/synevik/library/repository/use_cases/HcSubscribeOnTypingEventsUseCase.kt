package com.synevik.library.repository.use_cases

import com.synevik.library.repository.socket.SocketRepository
import com.synevik.library.repository.socket.`SocketRepository$subscribeForTypingEvents$$inlined$subscribe$1`

class HcSubscribeOnTypingEventsUseCase(
    private val socketRepository: SocketRepository,
) : UseCase {

    fun subscribeOnTypingEvents(chatId: Int) {
        val status = socketRepository.mutableStatus
        val logger = socketRepository.logger
        val socket = socketRepository.socket

        // Without a connected socket, nothing is subscribed and no status is logged.
        if (!SocketRepository.isConnected(socket)) return

        logger.debug("HCSocketRepository", "subscribeForTypingEvents: $chatId")

        socket?.let {
            // One event name per domain and chat id.
            val event ="typingInsight[${socketRepository.domain}][$chatId]"

            // Drop an earlier listener so the event is not handled twice
            if (it.hasListeners(event)) {
                it.off(event)
            }

            it.emit("subscribe", SocketRepository.buildEventParams(socketRepository, event))

            // Since any earlier listener was removed, repeated calls for one chat keep a single
            // listener.
            it.on(event, `SocketRepository$subscribeForTypingEvents$$inlined$subscribe$1`(socketRepository, event, socketRepository))
            logger.debug("HCSocketRepository", "subscribed: $event")
        }

        // Status is read only for logging; it does not gate the subscription.
        val eventsStatus = status.value

        logger.debug("HCSocketRepository", "- isConnected: ${SocketRepository.isConnected(socket)}\n" +
                "- isInitialized: ${eventsStatus.isUserEventsSubscribed && eventsStatus.isOrganizationEventsSubscribed}\n" +
                "- isUserEventsSubscribed: ${eventsStatus.isUserEventsSubscribed}\n" +
                "- isOrganizationEventsSubscribed: ${eventsStatus.isOrganizationEventsSubscribed}\n"
        )
    }
}

package com.synevik.library.repository.use_cases

import com.synevik.library.repository.socket.SocketRepository

/** The chat screen tells a chat's agents what the customer types through this socket. */
class HcEmitTypingEventsUseCase(
    val socketRepository: SocketRepository,
) : UseCase

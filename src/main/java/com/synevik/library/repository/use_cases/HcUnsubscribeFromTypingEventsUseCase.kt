package com.synevik.library.repository.use_cases

import com.synevik.library.repository.socket.SocketRepository

/** The chat screen turns off a chat's typing channel through this socket. */
class HcUnsubscribeFromTypingEventsUseCase(
    val socketRepository: SocketRepository,
) : UseCase

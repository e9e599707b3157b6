package com.synevik.library.repository.use_cases

import com.synevik.library.repository.socket.SocketRepository

/** Puts an event on the socket's stream from inside the SDK, as if the server had sent it. */
class HcEmitInnerSocketEventUseCase(
    private val socketRepository: SocketRepository,
) : UseCase {
    operator fun invoke(event: SocketRepository.SocketEvent) = socketRepository.emitEvent(event)
}

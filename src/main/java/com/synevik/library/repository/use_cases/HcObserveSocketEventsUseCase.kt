/*
 * Holds the socket repository so callers reach its events directly.
 */
package com.synevik.library.repository.use_cases

import com.synevik.library.repository.socket.SocketRepository

class HcObserveSocketEventsUseCase(
    val socketRepository: SocketRepository,
) : UseCase

/*
 * Closes the socket connection through the socket repository when invoked.
 */
package com.synevik.library.repository.use_cases

import com.synevik.library.repository.socket.SocketRepository

class HcDisconnectSocketUseCase(
    private val socketRepository: SocketRepository,
) : UseCase {
    operator fun invoke() = socketRepository.disconnect()
}

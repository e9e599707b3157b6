/*
 * Exposes the socket's connection status as a StateFlow.
 */
package com.synevik.library.repository.use_cases

import com.synevik.library.repository.socket.SocketRepository
import com.synevik.library.ui.models.socket.HcSocketStatus
import kotlinx.coroutines.flow.StateFlow

class HcObserveSocketStatusUseCase(
    private val socketRepository: SocketRepository,
) : UseCase {
    /**
     * The status is read through on every access, so it always returns the repository's own flow.
     */
    val socketStatus: StateFlow<HcSocketStatus>
        get() = socketRepository.status
}

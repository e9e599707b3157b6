package com.synevik.library.repository.use_cases

import com.synevik.library.repository.remote.HcRemoteRepository
import com.synevik.library.repository.remote.messages.MessagesSender
import com.synevik.library.repository.socket.SocketRepository
import com.synevik.library.repository.storage.database.RoomRepository
import com.synevik.library.repository.storage.in_memory.InMemoryRepository
import com.synevik.library.repository.storage.local.client.CustomerRepository
import com.synevik.library.repository.storage.local.domain.DomainRepository
import com.synevik.library.repository.storage.local.token.SecureRepository

/**
 * Ends the customer's session: the socket closes, the server forgets the device session, and the
 * customer's data on the device is cleared even when the server can't be reached. The
 * application's registration and the device id stay.
 */
class HcLogoutUseCase(
    private val remoteRepository: HcRemoteRepository,
    private val socketRepository: SocketRepository,
    private val domainRepository: DomainRepository,
    private val secureRepository: SecureRepository,
    private val customerRepository: CustomerRepository,
    private val inMemoryRepository: InMemoryRepository,
    private val roomRepository: RoomRepository,
    private val messagesSender: MessagesSender,
) : UseCase {

    suspend fun logout() {
        socketRepository.disconnect()
        try {
            if (secureRepository.token != null) remoteRepository.api.logout()
        } finally {
            secureRepository.remove(domainRepository.get())
            customerRepository.reset(false)
            inMemoryRepository.clearChatList()
            inMemoryRepository.clearAgentList()
            inMemoryRepository.setCurrentChatId(null)
            messagesSender.pendingData.clear()
            roomRepository.clear()
        }
    }
}

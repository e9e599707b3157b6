package com.synevik.library.repository.use_cases

import com.synevik.library.repository.storage.local.client.CustomerRepository
import com.synevik.library.repository.storage.local.domain.DomainRepository

/** The last chat the customer had open and the organization it is in, for SyneVik.getChatUrl. */
class HcGetLastChatUrlUseCase(
    private val customerRepository: CustomerRepository,
    private val domainRepository: DomainRepository,
) : UseCase {
    fun lastChatId(): Int? = customerRepository.lastChat

    fun organization(): String? = domainRepository.get()
}

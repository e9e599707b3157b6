package com.synevik.library.repository.use_cases

import com.synevik.library.repository.storage.local.client.CustomerRepository

/** The server's id of the customer this device is registered for. */
class HcCurrentCustomerIdUseCase(
    private val customerRepository: CustomerRepository,
) : UseCase {
    operator fun invoke(): Int? = customerRepository.userId
}

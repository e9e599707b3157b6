package com.synevik.library.repository.use_cases

import com.synevik.library.repository.storage.local.client.CustomerRepository

/** The server's id of this device, -1 before it is registered. */
class HcCurrentDeviceIdUseCase(
    private val customerRepository: CustomerRepository,
) : UseCase {
    operator fun invoke(): Int = customerRepository.deviceId
}

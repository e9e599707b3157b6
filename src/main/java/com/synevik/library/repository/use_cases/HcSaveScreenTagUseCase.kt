package com.synevik.library.repository.use_cases

import com.synevik.library.repository.storage.local.client.CustomerRepository

/** Remembers which screen of the SDK was shown last, to open it again. */
class HcSaveScreenTagUseCase(
    private val customerRepository: CustomerRepository,
) : UseCase {
    operator fun invoke(tag: String?) {
        customerRepository.chatScreen = tag
    }
}

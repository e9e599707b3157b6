package com.synevik.library.repository.use_cases

import com.synevik.library.core.models.user.HCUser
import com.synevik.library.repository.storage.local.client.CustomerRepository

class HcGetUserModelUseCase(
    private val customerRepository: CustomerRepository,
) : UseCase {
    /** The user the SDK was initialized with, as stored. */
    fun getUser(): HCUser? = customerRepository.user

    fun getUserModel(): HCUser? = getUser()
}

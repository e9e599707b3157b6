/*
 * Stores the given user in the customer repository, passing null through as it is.
 */
package com.synevik.library.repository.use_cases

import com.synevik.library.core.models.user.HCUser
import com.synevik.library.repository.storage.local.client.CustomerRepository

class HcSaveUserDataModelUseCase(
    private val customerRepository: CustomerRepository,
) : UseCase {
    fun saveUser(user: HCUser?) {
        customerRepository.user = user
    }
}

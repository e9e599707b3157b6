/*
 * Returns the registration data held in secure storage, or null when none is stored.
 */
package com.synevik.library.repository.use_cases

import com.synevik.library.repository.models.local.InitModel
import com.synevik.library.repository.storage.local.token.SecureRepository

class HcGetInitDataUseCase(
    private val secureRepository: SecureRepository,
) : UseCase {
    fun getInitData(): InitModel? = secureRepository.registrationData
}

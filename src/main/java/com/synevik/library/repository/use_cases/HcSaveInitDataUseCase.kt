package com.synevik.library.repository.use_cases

import com.synevik.library.repository.models.local.InitModel
import com.synevik.library.repository.storage.local.client.CustomerRepository
import com.synevik.library.repository.storage.local.domain.DomainRepository
import com.synevik.library.repository.storage.local.settings.SettingsRepository
import com.synevik.library.repository.storage.local.token.SecureRepository
import com.synevik.library.utils.logger.HcLogger

/**
 * Stores the organization, application id and secret the SDK is initialized with. Another
 * application than the stored one starts from scratch: its settings, customer and tokens go.
 */
class HcSaveInitDataUseCase(
    private val secureRepository: SecureRepository,
    private val domainRepository: DomainRepository,
    private val settingsRepository: SettingsRepository,
    private val customerRepository: CustomerRepository,
    private val logger: HcLogger,
) : UseCase {

    fun save(initModel: InitModel) {
        val oldModel = secureRepository.registrationData
        if (oldModel == initModel) return
        logger.logWarning("HcSaveInitDataUseCase", "Old init model is not equal to new one. Clearing all data")
        settingsRepository.clear()
        customerRepository.reset(true)
        // On first run oldModel is null, so the last saved tokens are the ones removed.
        secureRepository.remove(oldModel?.organization)
        secureRepository.setRegistrationData(initModel)
        domainRepository.set(initModel.organization)
    }
}

package com.synevik.library.repository.use_cases

import com.synevik.library.repository.storage.local.settings.SettingsRepository

/** The language the customer picked for the knowledge base. */
class HcSetKbLocaleUseCase(
    private val settingsRepository: SettingsRepository,
) : UseCase {
    fun setKbLocale(code: String) {
        settingsRepository.kbLocale = code
    }
}

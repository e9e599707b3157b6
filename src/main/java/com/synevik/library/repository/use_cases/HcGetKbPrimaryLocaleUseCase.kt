/*
 * Returns the primary knowledge-base locale code as kept in the settings repository.
 */
package com.synevik.library.repository.use_cases

import com.synevik.library.repository.storage.local.settings.SettingsRepository

class HcGetKbPrimaryLocaleUseCase(
    private val settingsRepository: SettingsRepository,
) : UseCase {
    operator fun invoke(): String = settingsRepository.kbLocalePrimary
}

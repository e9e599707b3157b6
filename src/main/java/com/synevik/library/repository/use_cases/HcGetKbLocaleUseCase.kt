/*
 * Builds a KbLocale from the two locale values in settings, with kbLocalePrimary as primary and
 * kbLocale as secondary. Nothing is cached, so each call reads the current settings.
 */
package com.synevik.library.repository.use_cases

import com.synevik.library.repository.storage.local.settings.SettingsRepository
import com.synevik.library.ui.models.knowledge_base.KbLocale

class HcGetKbLocaleUseCase(
    private val settingsRepository: SettingsRepository,
) : UseCase {

    fun buildLocale(): KbLocale = KbLocale(
        primary = settingsRepository.kbLocalePrimary,
        secondary = settingsRepository.kbLocale,
    )
}

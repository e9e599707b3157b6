package com.synevik.library.repository.use_cases

import com.synevik.library.repository.storage.local.settings.AdvancedSettingsRepository

class HcGetAdvancedSettingsUseCase(
    private val advancedSettingsRepository: AdvancedSettingsRepository,
) : UseCase {
    /** Whether opening a chat marks its messages as read. */
    fun markChatAsReadAsync(): Boolean = advancedSettingsRepository.settings.shouldReadChatOnOpen
}

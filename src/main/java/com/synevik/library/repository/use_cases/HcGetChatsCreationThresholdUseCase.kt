package com.synevik.library.repository.use_cases

import com.synevik.library.repository.storage.local.settings.SettingsRepository
import com.synevik.library.utils.logger.HcLogger

/** The chat-creation limit of the application; the threshold warden reads it through these. */
class HcGetChatsCreationThresholdUseCase(
    val settingsRepository: SettingsRepository,
    val logger: HcLogger,
) : UseCase

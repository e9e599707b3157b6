/*
 * Saves the host's options, putting in a theme mapped from the legacy theme when one is set. Then,
 * only when registration data exists, it refreshes the in-memory chat view type. That value is
 * picked by precedence: the options' own value, then the stored application's value for that app
 * id, then the value already in memory.
 */
package com.synevik.library.repository.use_cases

import android.content.Context
import com.synevik.library.core.options.HCOptions
import com.synevik.library.core.options.theme.LegacyThemeMapper
import com.synevik.library.repository.storage.in_memory.InMemoryRepository
import com.synevik.library.repository.storage.local.settings.SettingsRepository
import com.synevik.library.repository.storage.local.token.SecureRepository

class HcSaveOptionsUseCase(
    private val context: Context,
    private val settingsRepository: SettingsRepository,
    private val secureRepository: SecureRepository,
    private val inMemoryRepository: InMemoryRepository
) : UseCase {
    suspend fun saveOptions(options: HCOptions?): HCOptions? {
        return if (options == null) {
            null
        } else {
            val legacyTheme = options.themeLegacy
            val mappedTheme = legacyTheme?.let { theme -> LegacyThemeMapper(context).map(theme) }
            // The original theme is kept when themeLegacy is null or maps to null.
            val userOptions = options.copy(theme = mappedTheme ?: options.theme)
            settingsRepository.options = userOptions

            secureRepository.registrationData?.let { application ->
                val appId = application.id
                val chatViewType = event@ {
                    return@event userOptions.chatViewType
                        ?: settingsRepository.getApplication(appId)?.getChatViewType()
                        ?: inMemoryRepository.getChatViewType()
                }
                inMemoryRepository.setChatViewType(chatViewType())
            }

            // It returns the caller's unmodified options, so the mapped theme is visible only
            // through the settings repository.
            options
        }
    }
}

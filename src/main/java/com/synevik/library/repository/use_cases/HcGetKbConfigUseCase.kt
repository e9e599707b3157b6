/*
 * Fetches the knowledge base config, syncs the stored locale settings with its language list and
 * maps the result. Any exception is rethrown through mapError, including the one `first` throws
 * when no language is marked primary.
 */
package com.synevik.library.repository.use_cases

import com.synevik.library.repository.models.mappers.kb.config.NKbConfigToKbConfigMapper
import com.synevik.library.repository.remote.HcRemoteRepository
import com.synevik.library.repository.storage.local.settings.SettingsRepository
import com.synevik.library.utils.extensions.mapError

class HcGetKbConfigUseCase(
    private val remoteRepository: HcRemoteRepository,
    private val settingsRepository: SettingsRepository,
    private val localeUseCase: HcGetKbLocaleUseCase,
) : UseCase {

    suspend fun fetchKbConfig() = try {
        val data = remoteRepository.getKnowledgeBaseConfig()
        val primaryTag = data.languages.first { it.primary }.langTag
        val locale = localeUseCase.buildLocale()
        // For example, with languages en (primary) and de, a stored locale of fr is reset to en,
        // while a stored de is kept.
        if (locale.secondary.isBlank() || locale.secondary !in data.languages.map { it.langTag })
            settingsRepository.kbLocale = primaryTag
        settingsRepository.kbLocalePrimary = primaryTag
        NKbConfigToKbConfigMapper().map(data)
    } catch (e: Exception) { throw mapError(e) }
}

/*
 * Assembles an HcChatsConfig snapshot from persisted settings, in-memory UI state and the stored
 * settings of the registered application. Branding and attachments take the appConfig override
 * when it is non-null. Every call reads all sources afresh, so the result only reflects state at
 * call time.
 */
package com.synevik.library.repository.use_cases

import com.synevik.library.repository.storage.local.token.SecureRepository
import com.synevik.library.utils.hcKoin

import com.synevik.library.repository.storage.in_memory.InMemoryRepository
import com.synevik.library.repository.storage.local.settings.SettingsRepository
import com.synevik.library.ui.models.organization.HcChatsConfig
import com.synevik.library.utils.appConfig

class HcGetSdkConfigUseCase(
    private val settingsRepository: SettingsRepository,
    private val inMemoryRepository: InMemoryRepository,
) : UseCase {

    fun buildChatsConfig(): HcChatsConfig = HcChatsConfig(
        isShowBranding = appConfig.brandingOverride ?: settingsRepository.isBranding,
        isAttachmentsAllowed = appConfig.attachmentsOverride ?: settingsRepository.isAttachments,
        isChatRatingAllowed = settingsRepository.isChatRating,
        isInputEnabled = inMemoryRepository.isInputEnabled(),
        isChatListVisible = inMemoryRepository.isChatListVisible(),
        isMainFragmentVisible = inMemoryRepository.isChatsVisible(),
        isHidingProgressbarOnScroll = inMemoryRepository.isLoadingMore(),
        isSDKInitialized = inMemoryRepository.isDataReady(),
        isChatsLoading = inMemoryRepository.isChatsLoading(),
        gdprInfo = inMemoryRepository.getGdprModel(),
        searchQuery = inMemoryRepository.getSearchQuery(),
        options = settingsRepository.options,
        chatViewType = inMemoryRepository.getChatViewType(),
        isWaitingMessageEnabled = application()?.isWaitingMessageEnabled() ?: false,
        isEndChatEnabled = application()?.isEndChatEnabled() ?: false,
        departmentsEnabled = application()?.getPreChatSettings(inMemoryRepository.isChatListVisible())?.isEnabled ?: false,
    )

    /**
     * Resolves SecureRepository through hcKoin on each call, so one build performs three lookups.
     */
    private fun application() = hcKoin().get<SecureRepository>().registrationData?.id
        ?.let { settingsRepository.getApplication(it) }
}

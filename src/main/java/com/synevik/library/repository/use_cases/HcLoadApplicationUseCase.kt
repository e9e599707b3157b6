/*
 * Fetches the application's settings by the stored registration id, keeps a copy in
 * SettingsRepository, then spreads them over stored flags and the in-memory session state. load
 * must run after the registration data and the domain are stored, and HcSaveInitDataUseCase.save
 * sets both. apply runs only once a response is in hand, whether fresh from the server or stored
 * from an earlier load.
 */
package com.synevik.library.repository.use_cases

import com.synevik.library.repository.models.mappers.user_model.NApplicationAgentToHcUserModelMapper
import com.synevik.library.repository.models.remote.application.NApplicationResponse
import com.synevik.library.repository.remote.HcRemoteRepository
import com.synevik.library.repository.storage.in_memory.InMemoryRepository
import com.synevik.library.repository.storage.local.domain.DomainRepository
import com.synevik.library.repository.storage.local.settings.SettingsRepository
import com.synevik.library.repository.storage.local.token.SecureRepository
import com.synevik.library.utils.logger.HcLogger

/**
 * Loads the application's settings from the server and spreads them over the stored settings and
 * the session state. Outside the first initialization the last stored settings stand in when the
 * server can't be reached.
 */
class HcLoadApplicationUseCase(
    private val remoteRepository: HcRemoteRepository,
    private val secureRepository: SecureRepository,
    private val settingsRepository: SettingsRepository,
    private val inMemoryRepository: InMemoryRepository,
    private val domainRepository: DomainRepository,
    private val logger: HcLogger,
) : UseCase {

    suspend fun load(firstInit: Boolean) {
        // With no registration id the load fails here, before any network call.
        val applicationId = secureRepository.registrationData?.id
            ?: throw IllegalStateException("Application id not found")
        if (domainRepository.get() == null) throw IllegalStateException("Domain not found")
        // The fresh response is saved before apply. A later failing load can then fall back to it,
        // and the pre-chat form reads the same copy.
        val application = try {
            remoteRepository.apiUpload.getApplication(applicationId).also {
                settingsRepository.setApplication(applicationId, it)
            }
        } catch (e: Exception) {
            // On the first initialization there is no fallback, and the network error goes to the
            // caller unlogged.
            if (firstInit) throw e
            logger.logException("HcLoadApplicationUseCase", e)
            // With no stored copy for this id, the original network error is rethrown rather than
            // a missing-data error.
            settingsRepository.getApplication(applicationId) ?: throw e
        }
        apply(application)
    }

    private fun apply(application: NApplicationResponse) {
        settingsRepository.isBranding = application.isBrandingEnabled()
        settingsRepository.isAttachments = application.isFileAttachmentAllowed()
        settingsRepository.isChatsCreationThresholdEnabled = application.isChatsCreationThresholdEnabled()
        settingsRepository.chatsCreationThresholdCount = application.getChatsCreationLimit()
        settingsRepository.chatsCreationThresholdTime = application.getChatsCreationTimeoutMillis()
        // Options the host app set win over the application's own view type.
        inMemoryRepository.setChatViewType(settingsRepository.options?.chatViewType ?: application.getChatViewType())
        inMemoryRepository.setGdprModel(application.getGdprModel())
        // A missing isTeamOnline counts as online. The departments list and the pre-chat form read
        // this flag to choose their online or offline lists.
        inMemoryRepository.setChatListVisible(application.isTeamOnline ?: true)
        inMemoryRepository.setChatsVisible(application.isChatVisible ?: true)
        val mapper = NApplicationAgentToHcUserModelMapper()
        // Null agents leave the current agent map as it is, and a repeated id keeps its last
        // entry.
        application.agents?.data?.let { agents ->
            inMemoryRepository.updateAgents(agents.associate { it.id to mapper.toHcUserModel(it) })
        }
    }
}

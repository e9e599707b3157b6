package com.synevik.library.repository.use_cases

import android.app.Application
import com.synevik.library.repository.remote.HcRemoteRepository

/** Tells the server the customer is still here; only a registered customer of a shown chat pings. */
class HcPingUseCase(
    private val application: Application,
    private val customerInitializedUseCase: HcCustomerInitializedUseCase,
    private val remoteRepository: HcRemoteRepository,
    private val getSdkConfigUseCase: HcGetSdkConfigUseCase,
) : UseCase {
    suspend fun ping() {
        if (!customerInitializedUseCase.isInitialized()) return
        if (!getSdkConfigUseCase.buildChatsConfig().isMainFragmentVisible) return
        remoteRepository.api.ping()
    }
}

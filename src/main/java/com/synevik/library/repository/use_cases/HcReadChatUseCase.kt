package com.synevik.library.repository.use_cases

import com.synevik.library.repository.remote.HcRemoteRepository

/** The chat screen makes this call through [repository]. */
class HcReadChatUseCase(
    val repository: HcRemoteRepository,
) : UseCase

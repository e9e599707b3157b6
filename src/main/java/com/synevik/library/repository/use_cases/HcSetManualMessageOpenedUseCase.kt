package com.synevik.library.repository.use_cases

import com.synevik.library.repository.remote.HcRemoteRepository

/** Reports a manual broadcast message as opened; the metrics delegate calls through [repository]. */
class HcSetManualMessageOpenedUseCase(
    val repository: HcRemoteRepository,
) : UseCase

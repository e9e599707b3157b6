package com.synevik.library.repository.use_cases

import com.synevik.library.repository.remote.HcRemoteRepository

/** Reports a manual broadcast message as clicked; the metrics delegate calls through [repository]. */
class HcSetManualMessageClickedUseCase(
    val repository: HcRemoteRepository,
) : UseCase

package com.synevik.library.repository.use_cases

import com.synevik.library.repository.remote.HcRemoteRepository

/** Reports a manual broadcast message as replied; the metrics delegate calls through [repository]. */
class HcSetManualMessageRepliedUseCase(
    val repository: HcRemoteRepository,
) : UseCase

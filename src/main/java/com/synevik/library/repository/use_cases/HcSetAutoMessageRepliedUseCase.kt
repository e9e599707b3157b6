package com.synevik.library.repository.use_cases

import com.synevik.library.repository.remote.HcRemoteRepository

/** Reports a auto broadcast message as replied; the metrics delegate calls through [repository]. */
class HcSetAutoMessageRepliedUseCase(
    val repository: HcRemoteRepository,
) : UseCase

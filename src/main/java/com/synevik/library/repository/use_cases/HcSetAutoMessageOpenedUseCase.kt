package com.synevik.library.repository.use_cases

import com.synevik.library.repository.remote.HcRemoteRepository

/** Reports a auto broadcast message as opened; the metrics delegate calls through [repository]. */
class HcSetAutoMessageOpenedUseCase(
    val repository: HcRemoteRepository,
) : UseCase

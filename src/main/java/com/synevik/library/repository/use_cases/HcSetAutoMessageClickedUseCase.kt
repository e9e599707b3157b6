package com.synevik.library.repository.use_cases

import com.synevik.library.repository.remote.HcRemoteRepository

/** Reports a auto broadcast message as clicked; the metrics delegate calls through [repository]. */
class HcSetAutoMessageClickedUseCase(
    val repository: HcRemoteRepository,
) : UseCase

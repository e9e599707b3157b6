package com.synevik.library.repository.models.state

import com.synevik.library.core.SyneVik

/** The SDK's state and the one before it. */
data class SdkStateHandlerModel(
    val current: SyneVik.State,
    val previous: SyneVik.State,
) {
    val state: SyneVik.State
        get() = current
}

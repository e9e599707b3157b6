package org.koin.androix.startup

import org.koin.core.annotation.KoinExperimentalAPI
import org.koin.core.module.KoinApplicationDslMarker
import org.koin.dsl.KoinConfiguration

/**
 * Koin startup interface that will be used by application context to start a Koin application
 */
@KoinExperimentalAPI
interface KoinStartup {
    /**
     * [KoinConfiguration] callback
     */
    @KoinApplicationDslMarker
    fun onKoinStartup(): KoinConfiguration
}

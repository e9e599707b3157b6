/*
 * Supplies the current instant through an interface; Impl reads the system clock.
 */
package io.zendaro.client.common.util

import kotlinx.datetime.Clock
import kotlinx.datetime.Instant

interface TimeFacade {

    fun now(): Instant

    class Impl : TimeFacade {

        override fun now(): Instant = Clock.System.now()
    }
}

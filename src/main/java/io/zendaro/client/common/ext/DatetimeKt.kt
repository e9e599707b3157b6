package io.zendaro.client.common.ext

import io.zendaro.client.common.util.TimeFacade
import kotlin.time.Duration
import kotlinx.datetime.Instant

/**
 * Checks if this instant is a future one, by comparing it with the current time.
 */
fun Instant.isFuture(time: TimeFacade) = (this - time.now()) > Duration.ZERO

/**
 * Checks if this instant is a past one, by comparing it with the current time.
 */
fun Instant.isPast(time: TimeFacade) = (time.now() - this) > Duration.ZERO

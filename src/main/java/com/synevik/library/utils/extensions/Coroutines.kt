/*
 * Produces a cold flow of wall-clock timestamps in milliseconds. One is emitted as soon as
 * collection starts and another after each interval, until the collecting coroutine's Job is no
 * longer active.
 */
package com.synevik.library.utils.extensions

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlin.coroutines.coroutineContext
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.nanoseconds

internal fun tickerFlow(interval: Duration): Flow<Long> {
    return flow {
        delay(0.milliseconds)

        // Without a Job in the context, the flow counts as active.
        val isActive = coroutineContext[Job]?.isActive ?: true
        if (!isActive) {
            return@flow
        }

        emit(System.currentTimeMillis())

        while (true) {
            // A positive interval is rounded up to whole milliseconds, so 1.2 ms waits 2 ms and 3
            // ms stays 3 ms; a zero or negative interval emits without waiting.
            val delay = if (interval.isPositive()) {
                (interval + 999999.nanoseconds).inWholeMilliseconds
            } else {
                0L
            }

            delay(delay)
            val isActiveAfterDelay = coroutineContext[Job]?.isActive ?: true

            if (!isActiveAfterDelay) {
                return@flow
            }

            emit(System.currentTimeMillis())
        }
    }
}

package io.zendaro.client.common

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Used as a wrapper for data that represents an event.
 */
class Event<T>(val value: T) {
    private val handled = AtomicBoolean(false)

    /**
     * Returns the value at most once, even across threads; later calls give null. A null value
     * can't be told apart from consumed.
     */
    fun consume(): T? =
        if (
            handled.compareAndSet(
                false,
                true
            )
        ) value else null
}

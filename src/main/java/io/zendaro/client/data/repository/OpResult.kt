/*
 * Carries either a value or a retryable failure as an ordinary stream item.
 */
package io.zendaro.client.data.repository

import io.zendaro.client.common.Retryable

sealed class OpResult<T> {
    data class Success<T>(val value: T) : OpResult<T>()
    class Failure<T>(val retryable: Retryable) : OpResult<T>()
}

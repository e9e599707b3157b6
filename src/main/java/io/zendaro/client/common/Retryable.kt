/*
 * Bundles a failure's cause with callbacks to retry or cancel.
 */
package io.zendaro.client.common

data class Retryable(
    val retry: () -> Unit,
    val cancel: () -> Unit,
    val cause: Throwable
)

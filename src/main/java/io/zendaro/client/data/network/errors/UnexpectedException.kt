/*
 * Unanticipated failure; it needs a non-null message and has no error code.
 */
package io.zendaro.client.data.network.errors

open class UnexpectedException(message: String, cause: Throwable) : ServiceException(message, cause)

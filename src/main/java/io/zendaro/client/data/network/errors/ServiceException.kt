/*
 * Common base for converted errors; both message and cause may be null.
 */
package io.zendaro.client.data.network.errors

abstract class ServiceException(message: String?, cause: Throwable?) : Exception(message, cause)

/*
 * Error raised for a 480 status from the main API.
 */
package io.zendaro.client.data.network.errors

class TemporarilyUnavailableException(errorCode: String?, message: String?, cause: Throwable) : ExpectedException(errorCode, message, cause)

/*
 * Error raised for a 429 status from the main API.
 */
package io.zendaro.client.data.network.errors

class TooManyRequestsException(errorCode: String?, message: String?, cause: Throwable) : ExpectedException(errorCode, message, cause)

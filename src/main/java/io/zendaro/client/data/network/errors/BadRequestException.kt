/*
 * Error raised for a 400 status, carrying the server's error code.
 */
package io.zendaro.client.data.network.errors

class BadRequestException(errorCode: String?, message: String?, cause: Throwable) : ExpectedException(errorCode, message, cause)

/*
 * Error raised for a 409 status, carrying the server's error code.
 */
package io.zendaro.client.data.network.errors

class ConflictException(errorCode: String?, message: String?, cause: Throwable) : ExpectedException(
    errorCode, message, cause
)

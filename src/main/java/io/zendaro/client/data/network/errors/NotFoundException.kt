/*
 * Error raised for a 404 status, carrying the server's error code.
 */
package io.zendaro.client.data.network.errors

class NotFoundException(errorCode: String?, message: String?, cause: Throwable) : ExpectedException(
    errorCode, message, cause
)

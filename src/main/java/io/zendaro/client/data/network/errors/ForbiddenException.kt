/*
 * Error raised for a 403 status, carrying the server's error code.
 */
package io.zendaro.client.data.network.errors

class ForbiddenException(errorCode: String?, message: String?, cause: Throwable) : ExpectedException(errorCode, message, cause)

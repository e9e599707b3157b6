/*
 * Error raised for a 401 status, carrying the server's error code.
 */
package io.zendaro.client.data.network.errors

class UnauthorizedException(errorCode: String?, message: String?, cause: Throwable) : ExpectedException(errorCode, message, cause)

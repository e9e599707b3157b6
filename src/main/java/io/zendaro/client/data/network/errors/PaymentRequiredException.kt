/*
 * Error raised for a 402 status, carrying the server's error code.
 */
package io.zendaro.client.data.network.errors

class PaymentRequiredException(errorCode: String?, message: String?, cause: Throwable) : ExpectedException(errorCode, message, cause)

/*
 * Error raised for a 481 status from the main API.
 */
package io.zendaro.client.data.network.errors

class TransactionNotExistException(errorCode: String?, message: String?, cause: Throwable) : ExpectedException(errorCode, message, cause)

/*
 * JSON serialization failure; it is counted as expected but has no error code.
 */
package io.zendaro.client.data.network.errors

class ConversionException(message: String, cause: Throwable) : ExpectedException(errorCode = null, message = message, cause = cause)

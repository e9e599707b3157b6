/*
 * Error raised for a 490 status from the main API.
 */
package io.zendaro.client.data.network.errors

class ScooterConnectionException(errorCode: String?, message: String?, cause: Throwable) : ExpectedException(errorCode, message, cause)

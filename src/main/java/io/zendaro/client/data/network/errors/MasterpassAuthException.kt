/*
 * Error raised for a 485 status from the main API.
 */
package io.zendaro.client.data.network.errors

class MasterpassAuthException(errorCode: String?, message: String?, cause: Throwable) : ExpectedException(errorCode, message, cause)

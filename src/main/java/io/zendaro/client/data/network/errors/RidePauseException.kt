/*
 * Expected error type for ride pausing, with a server code.
 */
package io.zendaro.client.data.network.errors

class RidePauseException(errorCode: String?, message: String?, cause: Throwable) : ExpectedException(errorCode, message, cause)

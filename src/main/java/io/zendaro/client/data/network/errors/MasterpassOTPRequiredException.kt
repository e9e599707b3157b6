/*
 * Error raised for a 470 status from the main API.
 */
package io.zendaro.client.data.network.errors

class MasterpassOTPRequiredException(errorCode: String?, message: String?, cause: Throwable) : ExpectedException(errorCode, message, cause)

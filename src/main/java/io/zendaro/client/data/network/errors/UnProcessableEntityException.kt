/*
 * Error raised for a 422 status from the main API.
 */
package io.zendaro.client.data.network.errors

class UnProcessableEntityException(errorCode: String?, message: String?, cause: Throwable) : ExpectedException(errorCode, message, cause)

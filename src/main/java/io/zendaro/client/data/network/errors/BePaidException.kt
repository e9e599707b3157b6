/*
 * Error for BePaid 4xx responses, holding the decoded BePaid error message.
 */
package io.zendaro.client.data.network.errors

class BePaidException(errorCode: String?, message: String?, cause: Throwable) : ExpectedException(errorCode, message, cause)

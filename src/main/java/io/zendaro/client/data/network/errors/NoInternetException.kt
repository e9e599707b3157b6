/*
 * Failure to resolve or reach the host, classed as expected.
 */
package io.zendaro.client.data.network.errors

class NoInternetException(errorCode: String?, message: String?, cause: Throwable) : ExpectedException(errorCode, message, cause)

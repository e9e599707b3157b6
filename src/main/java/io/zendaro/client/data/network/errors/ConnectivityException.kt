/*
 * Socket-level failure such as a timeout; it is classed as unexpected.
 */
package io.zendaro.client.data.network.errors

class ConnectivityException(message: String, cause: Throwable) : UnexpectedException(message, cause)

/*
 * Base for anticipated errors; errorCode holds a server-supplied code, which may be null.
 */
package io.zendaro.client.data.network.errors

open class ExpectedException(val errorCode: String?, message: String?, cause: Throwable) : ServiceException(message, cause)

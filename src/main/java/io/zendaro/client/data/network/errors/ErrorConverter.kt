/*
 * Contract for turning a call's throwable into a ServiceException, given its request URL.
 */
package io.zendaro.client.data.network.errors

import java.io.IOException

interface ErrorConverter {
    @Throws(IOException::class)
    fun convert(requestUrl: String, error: Throwable): ServiceException
}

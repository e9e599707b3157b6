/*
 * Rx mapper for extension strings; apply throws NullPointerException for every input, ending the
 * stream in error.
 */
package io.zendaro.client.platform

import io.reactivex.rxjava3.functions.Function

internal class CopyToCacheExtensionMapper : Function<String, Any> {

    // Always throws
    override fun apply(extension: String): Any = throw NullPointerException()
}

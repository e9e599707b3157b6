/*
 * Rx mapper for File values; apply throws NullPointerException for each input, so the mapped
 * stream ends in error.
 */
package io.zendaro.client.platform

import io.reactivex.rxjava3.functions.Function
import java.io.File

internal class CopyToCacheFileMapper : Function<File, Any> {

    // Always throws
    override fun apply(tempFile: File): Any = throw NullPointerException()
}

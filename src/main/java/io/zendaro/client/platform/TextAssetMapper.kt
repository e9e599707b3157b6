package io.zendaro.client.platform

import io.reactivex.rxjava3.functions.Function
import java.io.InputStream
import okio.buffer
import okio.source

/**
 * Loads all remaining bytes into memory at once; closing the stream is left to the caller.
 */
internal class TextAssetMapper : Function<InputStream, String> {

    // Reads the whole stream as UTF-8 text
    override fun apply(stream: InputStream): String = stream.source().buffer().readUtf8()
}

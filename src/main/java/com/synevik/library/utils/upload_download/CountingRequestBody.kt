/*
 * Wraps an OkHttp request body so that writing it streams the given byte array to the sink in
 * 2048-byte chunks. After each read it posts upload progress, as a fraction of the array size, to
 * a callback on the main thread.
 */
package com.synevik.library.utils.upload_download

import android.os.Handler
import android.os.Looper
import android.util.Log
import java.io.ByteArrayInputStream
import java.io.IOException
import kotlin.jvm.internal.Ref
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink

class CountingRequestBody constructor(
    private val content: ByteArray,
    private val source: RequestBody,
    private val callback: (Float) -> Unit,
) : RequestBody() {

    companion object {
        private const val DEFAULT_BUFFER_SIZE = 2048
    }

    override fun contentLength(): Long {
        return try {
            source.contentLength()
        } catch (e: IOException) {
            e.printStackTrace()
            -1
        }
    }

    override fun contentType(): MediaType? = source.contentType()

    override fun writeTo(sink: BufferedSink) {
        Log.d("CountingRequestBody", "writeTo")
        val total: Long = content.size.toLong()
        val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
        val uploaded = Ref.LongRef()
        // Empty content reads -1 at once, so nothing is posted and the division by a zero total
        // never runs.
        ByteArrayInputStream(content).use { s ->
            val handler = Handler(Looper.getMainLooper())
            do {
                val read = s.read(buffer)
                if (read == -1) break
                // Progress is reported on the main thread
                val progress = uploaded.element.toFloat() / total
                // Progress is taken before the chunk is counted, so the values lag one chunk
                // behind. For example, 5000 bytes post 0, 0.4096 and 0.8192.
                handler.post { callback.invoke(progress) }
                uploaded.element += read
                sink.write(buffer, 0, read)
            } while (read != -1)
        }
    }
}

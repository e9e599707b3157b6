/*
 * Bridges Scarlet messages and ObjectConverter. Outgoing values are encoded to a string and sent
 * as text. Incoming text or bytes are decoded with a kotlinx serializer, which Factory picks from
 * the reflected Type that Scarlet asks for.
 */
package io.zendaro.client.data.network.websocket.helpers

import com.tinder.scarlet.Message
import com.tinder.scarlet.MessageAdapter
import io.zendaro.client.data.network.serialization.ObjectConverter
import kotlinx.serialization.KSerializer
import kotlinx.serialization.serializer
import okio.Buffer
import java.io.OutputStreamWriter
import java.lang.reflect.Type
import java.nio.charset.StandardCharsets

/**
 * Message adapter for sending plain text data
 */
@Suppress("UNCHECKED_CAST")
class WebSocketMessageAdapter<T>(
    private val converter: ObjectConverter,
    private val serializer: KSerializer<T>,
) : MessageAdapter<T> {
    override fun toMessage(o: T): Message {
        return Buffer().use { buffer ->
            OutputStreamWriter(
                buffer.outputStream(),
                StandardCharsets.UTF_8
            ).use {
                // The writer must close before readUtf8 below, since closing flushes its buffered
                // characters into buffer; reading earlier could return nothing.
                it.write(converter.encode(o, serializer))
            }
            Message.Text(buffer.readUtf8())
        }
    }

    override fun fromMessage(message: Message): T {
        // Byte payloads become text through String(ByteArray), which uses the platform default
        // charset.
        val string = when (message) {
            is Message.Bytes -> String(message.value)
            is Message.Text -> message.value
        }

        return converter.decode(serializer, string) as T
    }

    class Factory(private val converter: ObjectConverter) : MessageAdapter.Factory {
        override fun create(type: Type, annotations: Array<Annotation>): MessageAdapter<*> {
            val serializer = serializer(type = type)
            return WebSocketMessageAdapter(converter, serializer)
        }
    }
}

/*
 * Implements ObjectConverter on top of a kotlinx Json instance. In both directions an
 * IllegalArgumentException, the base of kotlinx SerializationException, is logged through AppLog
 * and rethrown as ConversionException with the original as its cause.
 */
package io.zendaro.client.data.network.serialization

import io.zendaro.client.common.log.AppLog
import io.zendaro.client.common.log.recordException
import io.zendaro.client.data.network.errors.ConversionException
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json

class KxObjectConverter(val json: Json) : ObjectConverter {
    @Throws(ConversionException::class)
    override fun <T> encode(o: T, extra: Any): String {
        return try {
            // Here extra must be a KSerializer for T; a ClassCastException from this cast is not
            // an IllegalArgumentException, so the catch below does not wrap it.
            @Suppress("UNCHECKED_CAST")
            json.encodeToString(extra as KSerializer<T>, o)
        } catch (t: IllegalArgumentException) {
            val message = "[ObjectConverter] Failed to encode: $o"
            AppLog.recordException(t, message)
            throw ConversionException(message, t)
        }
    }

    @Throws(ConversionException::class)
    override fun <T> decode(extra: DeserializationStrategy<T>, string: String): T {
        return try {
            json.decodeFromString(extra, string)
        } catch (t: IllegalArgumentException) {
            val message = "[ObjectConverter] Failed to decode: $string"
            AppLog.recordException(t, message)
            throw ConversionException(message, t)
        }
    }
}

/*
 * Contract for turning objects into strings and back, where the caller supplies the serializer and
 * failures surface as ConversionException.
 */
package io.zendaro.client.data.network.serialization

import kotlinx.serialization.DeserializationStrategy
import io.zendaro.client.data.network.errors.ConversionException

interface ObjectConverter {
    @Throws(ConversionException::class)
    fun <T> encode(value: T, extra: Any): String

    @Throws(ConversionException::class)
    fun <T> decode(extra: DeserializationStrategy<T>, string: String): T
}

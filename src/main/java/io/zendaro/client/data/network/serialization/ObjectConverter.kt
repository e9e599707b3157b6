package io.zendaro.client.data.network.serialization

import io.zendaro.client.data.network.errors.ConversionException

/**
 * extra carries what the implementation needs to convert; failures throw ConversionException.
 */
interface ObjectConverter {
    @Throws(ConversionException::class)
    fun <T> encode(value: T, extra: Any): String

    @Throws(ConversionException::class)
    fun decode(extra: Any, string: String): Any?
}

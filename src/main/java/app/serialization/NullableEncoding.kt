/*
 * Encodes a possibly null value even when the serializer rejects null. A nullable serializer gets
 * the value directly; otherwise null becomes encodeNull.
 */
package app.serialization

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.encoding.Encoder

@ExperimentalSerializationApi
@Suppress("UNCHECKED_CAST")
fun <T : Any> Encoder.encodeNullableValue(serializer: SerializationStrategy<T>, value: T?) {
    if (serializer.descriptor.isNullable) encodeSerializableValue(serializer as SerializationStrategy<T?>, value)
    else {
        when (value) {
            null -> encodeNull()
            else -> {
                // A present value is written as a not-null mark followed by its encoding.
                encodeNotNullMark()
                encodeSerializableValue(serializer, value)
            }
        }
    }
}

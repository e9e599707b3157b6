/*
 * Serializes UserLocale as its bare language code string, and decodes by looking that code up
 * among the enum's entries.
 */
package io.zendaro.client.data.network.serialization

import io.zendaro.client.models.UserLocale
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object UserLocaleSerializer : KSerializer<UserLocale?> {
    override val descriptor = PrimitiveSerialDescriptor("UserLocale", PrimitiveKind.STRING)
    /**
     * Only the language part is compared, so if two entries share a language the first in
     * declaration order wins.
     */
    override fun deserialize(decoder: Decoder): UserLocale? {
        val language = decoder.decodeString()
        // Unknown languages decode to null
        return UserLocale.entries.firstOrNull { it.locale.language == language }
    }

    override fun serialize(encoder: Encoder, value: UserLocale?) {
        // When value or its language is null, nothing is encoded.
        value?.locale?.language?.let { encoder.encodeString(it) }
    }
}

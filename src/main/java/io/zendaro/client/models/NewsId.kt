/*
 * Typed Long identifier for news items, serialized as the bare number.
 */
package io.zendaro.client.models

import kotlinx.serialization.Serializable

@JvmInline
@Serializable
value class NewsId(val value: Long)

/*
 * Wraps a top-up code string in a serializable inline value type.
 */
package io.zendaro.client.models

import kotlinx.serialization.Serializable

@JvmInline
@Serializable
value class TopUpCode(val value: String)

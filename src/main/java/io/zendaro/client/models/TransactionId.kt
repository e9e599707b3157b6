/*
 * Wraps a transaction id string in a serializable inline value type.
 */
package io.zendaro.client.models

import kotlinx.serialization.Serializable

@JvmInline
@Serializable
value class TransactionId(val value: String)

/*
 * Pairs a top-up amount, converted through BigDecimalSerializer, with its currency string. Both
 * fields are required with no defaults.
 */
package io.zendaro.client.data.network.dto

import io.zendaro.client.data.network.serialization.BigDecimalSerializer
import kotlinx.serialization.Serializable
import java.math.BigDecimal

@Serializable
data class TopUpResult(
    @Serializable(with = BigDecimalSerializer::class) val amount: BigDecimal,
    val currency: String,
)

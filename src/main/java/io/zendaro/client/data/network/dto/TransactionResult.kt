package io.zendaro.client.data.network.dto

import io.zendaro.client.data.network.serialization.BigDecimalSerializer
import java.math.BigDecimal
import kotlinx.serialization.Serializable

/**
 * A wallet top-up paid by a mobile operator; it may wait for an SMS code before it succeeds.
 */
@Serializable
data class TransactionResult(
    val id: String,
    val status: Status,
    @Serializable(BigDecimalSerializer::class) val amount: BigDecimal = BigDecimal.ZERO,
) {
    @Serializable
    enum class Status {
        @kotlinx.serialization.SerialName("incomplete") Incomplete,
        @kotlinx.serialization.SerialName("successful") Successful,
        @kotlinx.serialization.SerialName("failed") Failed,
    }
}

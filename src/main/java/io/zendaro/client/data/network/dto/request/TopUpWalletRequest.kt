/*
 * Builds the JSON body for adding money to the wallet, optionally with card details under
 * credit_card.
 */
package io.zendaro.client.data.network.dto.request

import io.zendaro.client.data.network.serialization.BigDecimalSerializer
import kotlinx.serialization.Serializable
import java.math.BigDecimal
import kotlinx.serialization.SerialName

/**
 * amount is encoded through BigDecimalSerializer instead of a built-in numeric type, and cardExtra
 * defaults to null.
 */
@Serializable
data class TopUpWalletRequest(
    @SerialName("amount")
    @Serializable(with = BigDecimalSerializer::class)
    val amount: BigDecimal,
    @SerialName("credit_card")
    val cardExtra: PaymentCardExtra? = null
)

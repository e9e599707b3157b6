/*
 * Serializable request body for wallet auto-reload settings: an on/off flag, a reload amount and a
 * PayMethod, each under a snake_case JSON key.
 */
package io.zendaro.client.data.network.dto.request

import io.zendaro.client.data.network.dto.PayMethod
import io.zendaro.client.data.network.serialization.BigDecimalSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.math.BigDecimal

@Serializable
data class UpdateWalletRequest
/**
 * The amount is a BigDecimal, and kotlinx.serialization has no built-in serializer for that type,
 * so the field names BigDecimalSerializer explicitly.
 */
constructor(
    @SerialName("auto_reload")
    val autoReload: Boolean,
    @SerialName("auto_reload_amount")
    @Serializable(with = BigDecimalSerializer::class)
    val autoReloadAmount: BigDecimal,
    @SerialName("payment_method")
    val payMethod: PayMethod,
)

/*
 * Holds one ride order decoded from JSON, with its three money amounts read through
 * BigDecimalSerializer and the currency kept as a plain string.
 */
package io.zendaro.client.data.network.dto

import android.os.Parcelable
import io.zendaro.client.data.network.serialization.BigDecimalSerializer
import java.math.BigDecimal
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Parcelize builds the Parcelable code from the constructor properties, so the order can pass
 * between Android components, while SerialName maps JSON keys such as "uid" onto them.
 */
@Parcelize
@Serializable
data class RideOrder(
    @SerialName("uid") val id: String,
    @SerialName("amount")
    @Serializable(with = BigDecimalSerializer::class) val amount: BigDecimal,
    @SerialName("unpaid_amount") @Serializable(with = BigDecimalSerializer::class)
    val unpaidAmount: BigDecimal,
    @SerialName("cashback_amount")
    @Serializable(with = BigDecimalSerializer::class) val cashback: BigDecimal,
    @SerialName("currency") val currency: String
) : Parcelable

/*
 * Unpaid bill that is decoded by kotlinx serialization and can be passed between Android
 * components as a Parcelable.
 */
package io.zendaro.client.data.network.dto

import android.os.Parcelable
import io.zendaro.client.data.network.serialization.BigDecimalSerializer
import io.zendaro.client.models.BillId
import java.math.BigDecimal
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serialized unpaid_amount becomes a BigDecimal through BigDecimalSerializer, and serialized uid
 * maps to id.
 */
@Serializable
@Parcelize
data class Bill(
    @SerialName("uid") val id: BillId,
    @Serializable(with = BigDecimalSerializer::class) @SerialName("unpaid_amount") val amount: BigDecimal,
    val currency: String,
    val description: String
) : Parcelable

/*
 * Describes a tokenized payment card for kotlinx.serialization. Only token is required; every
 * other property is nullable and defaults to null, so JSON without those keys still decodes.
 */
package io.zendaro.client.data.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TokenizedPaymentCard(
    val token: String,
    val holder: String? = null,
    val stamp: String? = null,
    val brand: String? = null,
    @SerialName("last_4") val last4: String? = null,
    @SerialName("first_1") val first1: String? = null,
    val product: String? = null,
    val bin: String? = null,
    @SerialName("issuer_country") val issuerCountry: String? = null,
    @SerialName("issuer_name") val issuerName: String? = null,
    @SerialName("exp_month") val expMonth: Int? = null,
    @SerialName("exp_year") val expYear: Int? = null,
    val cvc: String? = null,
    @SerialName("token_provider") val tokenProvider: PaymentCard.Provider? = null,
)

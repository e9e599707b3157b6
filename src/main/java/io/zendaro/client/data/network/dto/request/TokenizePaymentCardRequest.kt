/*
 * Builds the JSON body for turning raw card details into a token, with all card fields nested
 * under a single request key.
 */
package io.zendaro.client.data.network.dto.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TokenizePaymentCardRequest(
    @SerialName("request") val data: PaymentData
) {
    /**
     * Expiry month and year are sent as strings, and callers may omit holder.
     */
    @Serializable
    data class PaymentData(
        @SerialName("number") val cardNumber: String,

        @SerialName("exp_month") val expireMonth: String,

        @SerialName("exp_year") val expireYear: String,

        @SerialName("verification_value") val cvv: String,

        @SerialName("public_key") val publicKey: String,

        @SerialName("holder") val holder: String = ""
    )
}

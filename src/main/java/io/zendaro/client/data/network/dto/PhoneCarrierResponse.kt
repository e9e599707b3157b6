package io.zendaro.client.data.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The mobile operator of the user's phone number.
 */
@Serializable
data class PhoneCarrierResponse(
    @SerialName("operator") val carrier: PhoneCarrier? = null,
) {
    @Serializable
    enum class PhoneCarrier {
        @SerialName("tele2") Tele2,
    }
}

/*
 * Serializable request body that pairs a country code and phone number with a verification code
 * and a device id, each under its own snake_case JSON key.
 */
package io.zendaro.client.data.network.dto.request

import io.zendaro.client.data.network.dto.Phone
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ConfirmPhoneRequest(
    @SerialName("country_code")
    val countryCode: Phone.Code,
    @SerialName("phone_number")
    val phoneNumber: Phone.Number,
    @SerialName("verification_code")
    val verificationCode: String,
    @SerialName("device_id")
    val deviceId: String
)

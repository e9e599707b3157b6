/*
 * Serializable data class that sends a Phone.Code and a Phone.Number under the keys country_code
 * and phone_number.
 */
package io.zendaro.client.data.network.dto.request

import io.zendaro.client.data.network.dto.Phone
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PhoneVerificationRequest(
    @SerialName("country_code") val countryCode: Phone.Code,
    @SerialName("phone_number") val phoneNumber: Phone.Number
) {
    /**
     * Folds both field hashes with a multiplier of 31, so requests that the data-class equals
     * calls equal still hash alike.
     */
    override fun hashCode(): Int {
        var result = countryCode.hashCode()
        result = 31 * result + phoneNumber.hashCode()
        return result
    }
}

package io.zendaro.client.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Country of the user's city; it travels as its ISO code ("BY", "GE", "KZ", "RU").
 */
@Serializable
enum class UserCountry(val isoCode: String, val displayName: String, val phoneCode: Int) {
    @SerialName("BY") Belarus("BY", "Belarus", 375),
    @SerialName("GE") Georgia("GE", "Georgia", 995),
    @SerialName("KZ") Kazakhstan("KZ", "Kazakhstan", 7),
    @SerialName("RU") Russia("RU", "Russia", 7),
}

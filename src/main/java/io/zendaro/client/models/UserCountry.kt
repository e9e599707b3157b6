package io.zendaro.client.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Country of the user's city; it travels as its ISO code ("BY", "GE", "KZ", "RU").
 */
@Serializable
enum class UserCountry(val isoCode: String, val displayName: String) {
    @SerialName("BY") Belarus("BY", "Belarus"),
    @SerialName("GE") Georgia("GE", "Georgia"),
    @SerialName("KZ") Kazakhstan("KZ", "Kazakhstan"),
    @SerialName("RU") Russia("RU", "Russia"),
}

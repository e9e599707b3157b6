/*
 * Serializable data class that sends a push registration token with its provider; type falls back
 * to "android" when not given.
 */
package io.zendaro.client.data.network.dto.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PushTokenRequest(
    @SerialName("registration_id") val token: String,
    @SerialName("provider") val provider: String,
    @SerialName("type") val type: String = "android"
) {
    /**
     * Computes ((token hash × 31) + provider hash) × 31 + type hash, which uses the same three
     * fields as the data-class equals.
     */
    override fun hashCode(): Int {
        var result = token.hashCode()
        result = 31 * result + provider.hashCode()
        result = 31 * result + type.hashCode()
        return result
    }
}

package io.zendaro.client.data.network.dto

import kotlinx.serialization.Serializable

/**
 * Whether the user has accepted the MTS money terms (then the wallet can be filled from the phone account).
 */
@Serializable
data class MtsMoneyStatus(val status: Status) {
    @Serializable
    enum class Status {
        @kotlinx.serialization.SerialName("active") Active,
        @kotlinx.serialization.SerialName("deactivated") Inactive,
    }
}

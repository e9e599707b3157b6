package io.zendaro.client.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Whether a ride follows a route set in advance or one the rider makes up on the way.
 */
@Serializable
enum class RideType {
    @SerialName("fixed") Fixed,
    @SerialName("adhoc") Adhoc,
}

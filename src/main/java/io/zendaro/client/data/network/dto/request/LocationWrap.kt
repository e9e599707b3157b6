/*
 * Wraps a Location so that it is serialized as a nested object under the location key.
 */
package io.zendaro.client.data.network.dto.request

import io.zendaro.client.data.network.dto.Location
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LocationWrap(
    @SerialName("location")
    val location: Location
)

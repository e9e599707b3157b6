/*
 * Serializable request body that holds a single device id under the device_id JSON key.
 */
package io.zendaro.client.data.network.dto.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DeviceIdRequest(
    @SerialName("device_id")
    val deviceId: String
)

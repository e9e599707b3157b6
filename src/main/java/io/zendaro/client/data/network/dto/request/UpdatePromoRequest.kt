/*
 * Serializable request body that sends the auto-prolongation flag and an optional device id under
 * snake_case JSON keys.
 */
package io.zendaro.client.data.network.dto.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UpdatePromoRequest(
    @SerialName("auto_prolongation")
    val autoProlongation: Boolean,

    @SerialName("device_id")
    val deviceId: String ? = null
) {
    /**
     * No-argument constructor that builds a request with auto-prolongation off and no device id.
     */
    constructor() : this(false, null)
}

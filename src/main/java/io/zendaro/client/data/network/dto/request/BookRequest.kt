/*
 * JSON request body that names the scooter to book under the key unit.
 */
package io.zendaro.client.data.network.dto.request

import io.zendaro.client.models.ScooterId
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BookRequest(
    @SerialName("unit") val scooterId: ScooterId,
)

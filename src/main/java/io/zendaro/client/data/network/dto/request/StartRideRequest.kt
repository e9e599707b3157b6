/*
 * Describes the JSON body that asks the server to start a ride on a given scooter, with optional
 * insurance and user location.
 */
package io.zendaro.client.data.network.dto.request

import io.zendaro.client.data.network.dto.Location
import io.zendaro.client.models.InsuranceType
import io.zendaro.client.models.ScooterId
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Insurance and location may be null, and fromQrNfc is sent under the is_qr_code key.
 */
@Serializable
data class StartRideRequest(
    @SerialName("unit") val scooterId: ScooterId,
    @SerialName("insurance_product") val insurance: InsuranceType?,
    @SerialName("location") val userLocation: Location?,
    @SerialName("is_qr_code") val fromQrNfc: Boolean,
)

/*
 * Request body for a radar search, holding a search radius, a search duration, an auto-booking
 * flag and a position.
 */
package io.zendaro.client.data.network.dto.request

import io.zendaro.client.models.Latitude
import io.zendaro.client.models.Locatable
import io.zendaro.client.models.Longitude
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serialized keys differ from property names: lon is sent as lng, distanceMeters as distance and
 * durationSec as search_time.
 */
@Serializable
data class RadarParams(
    @SerialName("distance") val distanceMeters: Int,
    @SerialName("search_time") val durationSec: Long,
    @SerialName("auto_booking") val autoBook: Boolean,
    override val lat: Latitude,
    @SerialName("lng") override val lon: Longitude,
) : Locatable

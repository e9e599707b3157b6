package io.zendaro.client.data.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A zone of the city map: where riding is permitted, forbidden, parking is forbidden or speed is limited,
 * for the vehicle categories it names.
 */
@Serializable
data class Area(
    val id: Long,
    val type: Type,
    @SerialName("vehicle_types") val modes: List<Scooter.Category>,
    val polygons: List<List<Location>>,
    @SerialName("speed_limit") val speedLimit: Int? = null,
) {
    @Serializable
    enum class Type {
        @SerialName("permitted") Permitted,
        @SerialName("no_riding") NoRiding,
        @SerialName("no_parking") NoParking,
        @SerialName("speed_limited") SpeedLimited,
    }
}

package io.zendaro.client.data.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A zone of the city map: where riding is permitted, forbidden, parking is forbidden or speed is limited,
 * for the vehicle type it names.
 */
@Serializable
data class Area(
    val id: Long,
    val type: Type,
    @SerialName("vehicle_type") val vehicleType: VehicleType,
    val polygons: List<List<Location>>,
    @SerialName("speed_limit") val speedLimit: Int? = null,
) {
    /**
     * The vehicle categories the area holds for; one without a vehicle type holds for all.
     */
    val modes: List<Scooter.Category>
        get() = when (vehicleType) {
            VehicleType.Scooter -> listOf(Scooter.Category.Scooter)
            VehicleType.Bike -> listOf(Scooter.Category.Bike)
            else -> Scooter.Category.entries
        }

    @Serializable
    enum class Type {
        @SerialName("permitted") Permitted,
        @SerialName("forbidden") NoParking,
        @SerialName("no_enter") NoRiding,
        @SerialName("slow") SpeedLimited,
        @SerialName("") Unknown,
    }

    @Serializable
    enum class VehicleType {
        @SerialName("scooter") Scooter,
        @SerialName("bike") Bike,
        @SerialName("None") None,
        @SerialName("") Unknown,
    }
}

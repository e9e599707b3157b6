package io.zendaro.client.models

import io.zendaro.client.data.network.dto.Scooter

/**
 * Which vehicles the map shows: every category, or only scooters or only bikes.
 */
enum class MapFilterMode(val category: Scooter.Category?) {
    All(null),
    Scooters(Scooter.Category.Scooter),
    Bikes(Scooter.Category.Bike),
}

/*
 * Describes a map rectangle by its south-west and north-east corners and tests points against it,
 * checking latitude and longitude separately.
 */
package io.zendaro.client.ui.map.map

import io.zendaro.client.data.network.dto.Location
import io.zendaro.client.models.Locatable

data class MapBounds(
    val southWest: Location,
    val northEast: Location,
) {
    fun contains(location: Locatable) =
        containsCoordinates(location.latitude, location.longitude)

    fun containsCoordinates(latitude: Double, longitude: Double) =
        containsLatitude(latitude) && containsLongitude(longitude)

    /**
     * Edges count as inside; a south-west latitude above the north-east one gives an empty range
     * that matches nothing.
     */
    fun containsLatitude(latitude: Double) =
        latitude in southWest.latitude..northEast.latitude

    // Bounds crossing the antimeridian have a western edge east of the eastern one.
    fun containsLongitude(longitude: Double) =
        if (southWest.longitude <= northEast.longitude)
            /**
             * Example: west 170 and east -170 take the else branch below, so 175 matches and 0
             * does not.
             */
            longitude in southWest.longitude..northEast.longitude
        else
            longitude >= southWest.longitude || longitude <= northEast.longitude
}

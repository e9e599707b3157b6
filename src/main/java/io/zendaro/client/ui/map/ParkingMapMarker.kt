/*
 * Marks a parking spot at its coordinates, keyed by the parking's id, with a fixed icon at z-index
 * 1. The companion exposes colour, text colour and size resources for drawing spots.
 */
package io.zendaro.client.ui.map

import io.zendaro.client.R
import io.zendaro.client.data.network.dto.Parking

class ParkingMapMarker(val parking: Parking) : MapMarker("ParkingMapMarker:${parking.id}",
    parking.latitude, parking.longitude, R.drawable.ic_parking_spot,
    0.5f, 0.5f, 1f, false) {
    companion object {
        const val parkingColor = R.color.parkingColor
        const val parkingTextColor = R.color.parkingTextColor
        const val parkingSize = R.dimen.parkingSize
    }

    /**
     * Equality and hashing use only the parking object. Every other marker field is either derived
     * from it or fixed.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ParkingMapMarker) return false

        if (parking != other.parking) return false

        return true
    }

    override fun hashCode(): Int {
        return parking.hashCode()
    }

    override fun toString(): String {
        return "ParkingMapMarker(parking=$parking)"
    }
}

/*
 * Pairs a ride with time, scooter-id and price text plus a no-route flag.
 */
package io.zendaro.client.models

data class RideItem(
    val ride: GenericRide,
    val noRoute: Boolean,
    val time: String,
    val scooterIds: String,
    val price: String,
)

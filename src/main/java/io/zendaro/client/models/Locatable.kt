/*
 * Exposes a position as typed Latitude and Longitude, with raw Double getters derived from them.
 */
package io.zendaro.client.models

interface Locatable {
    val lat: Latitude
    val lon: Longitude
    val latitude: Double get() = lat.value
    val longitude: Double get() = lon.value
}

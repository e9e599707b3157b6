/*
 * A Locatable position fix with its accuracy and whether it came from cache.
 */
package io.zendaro.client.models

data class GpsLocation(
    override val lat: Latitude,
    override val lon: Longitude,
    val accuracy: Float,
    val fromCache: Boolean
) : Locatable

package io.zendaro.client.ui.map.map

import io.zendaro.client.data.network.dto.Location

/**
 * Where the camera goes: to a location (keeping the zoom when none is given), or, with no location,
 * to fit the bounds. The move is animated unless animate is false.
 */
data class MapMove(
    val location: Location? = null,
    val zoom: Float? = null,
    val bounds: MapBounds? = null,
    val animate: Boolean = true,
)

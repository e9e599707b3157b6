/*
 * Holds a map location, zoom and bounds, each optional.
 */
package io.zendaro.client.ui.map.map

import io.zendaro.client.data.network.dto.Location

data class MapPosition(val location: Location? = null, val zoom: Float? = null, val bounds: MapBounds? = null)

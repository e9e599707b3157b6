package io.zendaro.client.common.ext

import io.zendaro.client.data.network.dto.Location
import io.zendaro.client.models.Locatable

/**
 * Passes latitude, then longitude, in that order.
 */
fun Locatable.toLocation(): Location =
    Location.create(latitude, longitude)

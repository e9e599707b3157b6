/*
 * Marks one point of a ride route with an active or neutral circle icon. The highlighted flag is
 * part of the key, so the two states get distinct ids.
 */
package io.zendaro.client.ui.map

import io.zendaro.client.R
import io.zendaro.client.data.network.dto.Location

class RideRouteMapMarker(location: Location, highlighted: Boolean) : MapMarker("RideRouteMapMarker:$location|$highlighted",
    location.latitude, location.longitude, if (highlighted) {R.drawable.ic_user_location_route_circle_active} else {R.drawable.ic_user_location_route_circle_neutral},
    0.5f, 0.5f, 2f, false)

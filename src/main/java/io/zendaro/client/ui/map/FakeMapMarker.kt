/*
 * Shows the user-location icon at any Locatable, keyed by its location, title and message text.
 */
package io.zendaro.client.ui.map

import io.zendaro.client.R
import io.zendaro.client.models.Locatable

data class FakeMapMarker(val location: Locatable, val title: String, val message: String)
    : MapMarker("FakeMapMarker:$location($title|$message)", location.latitude, location.longitude,
    R.drawable.ic_user_location, 0.5f, 0.5f, 0f, false)

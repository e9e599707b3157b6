/*
 * Describes a route to draw as a line on the map. Every path shares one colour resource and one
 * width resource, while RideRoute holds the points themselves.
 */
package io.zendaro.client.ui.map

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import io.zendaro.client.R
import io.zendaro.client.data.network.dto.Location

sealed class MapPath(list: ArrayList<Location>) {
    @ColorRes val colorRes: Int = R.color.colorPrimary
    @DimenRes val widthRes: Int = R.dimen.mapRoutePathWidth

    data class RideRoute(val points: ArrayList<Location>) : MapPath(points)
}

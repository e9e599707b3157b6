/*
 * Reports whether a position's zoom is strictly above 11; for example, 11 gives false.
 */
package io.zendaro.client.ui.map.map

import io.reactivex.rxjava3.functions.Function

class ZoomAboveThreshold : Function<MapPosition, Boolean> {
    override fun apply(position: MapPosition): Boolean {
        // A null zoom throws here.
        val zoom = position.zoom!!
        return zoom > 11f
    }

}

/*
 * Passes positions zoomed to 15 or more; a null zoom counts as 0 and fails.
 */
package io.zendaro.client.ui.map.map

import io.reactivex.rxjava3.functions.Predicate

internal object ZoomPredicate : Predicate<MapPosition> {
    override fun test(position: MapPosition): Boolean {
        val zoom = position.zoom ?: 0f
        return zoom >= 15f
    }
}

/*
 * Maps any map position to the pair true to true, ignoring it.
 */
package io.zendaro.client.ui.map.map

import io.reactivex.rxjava3.functions.Function

internal object TruePairMapper : Function<MapPosition, Pair<Boolean, Boolean>> {
    override fun apply(p: MapPosition) = true to true
}

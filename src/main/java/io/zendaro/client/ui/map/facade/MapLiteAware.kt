package io.zendaro.client.ui.map.facade

import com.jakewharton.rxrelay3.BehaviorRelay
import io.zendaro.client.ui.map.map.MapPosition

/**
 * Position handed to the facade when it is created; the map lifecycle reports the map ready on
 * mapReadyRelay.
 */
interface MapLiteAware {
    val position: MapPosition?
    val mapReadyRelay: BehaviorRelay<Boolean>
}

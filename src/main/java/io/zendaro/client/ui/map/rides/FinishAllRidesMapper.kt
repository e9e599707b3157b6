/*
 * Maps each Unit to whatever the ride manager's finishAllRides call returns, typed as Any.
 */
package io.zendaro.client.ui.map.rides

import io.zendaro.client.domain.RideManager
import io.reactivex.rxjava3.functions.Function

class FinishAllRidesMapper(private val manager: RideManager) : Function<Unit, Any> {
    override fun apply(u: Unit): Any {
        return manager.finishAllRides()
    }

}

/*
 * Pairs a click Unit with the latest optional selected ride id, drops the Unit and returns the id
 * unchanged.
 */
package io.zendaro.client.ui.map.rides

import com.gojuno.koptional.Optional
import io.zendaro.client.models.RideId
import io.reactivex.rxjava3.functions.BiFunction

object FinishRideOptionalPassThrough :
    BiFunction<Unit, Optional<RideId>, Optional<RideId>> {

    override fun apply(u: Unit, selected: Optional<RideId>): Optional<RideId> {
        return selected
    }

}

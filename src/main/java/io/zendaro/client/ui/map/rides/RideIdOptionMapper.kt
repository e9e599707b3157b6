package io.zendaro.client.ui.map.rides

import com.gojuno.koptional.Some
import io.zendaro.client.data.network.dto.Ride
import io.zendaro.client.models.RideId
import io.reactivex.rxjava3.functions.Function

/** Maps a Ride to its RideId wrapped in Some. */
internal object RideIdOptionMapper : Function<Ride, Some<RideId>> {
    /**
     * Returns Some for every ride; this mapper never produces an empty option.
     */
    override fun apply(ride: Ride): Some<RideId> = Some(ride.id)
}

package io.zendaro.client.ui.map.rides

import io.zendaro.client.common.util.AppSchedulers
import io.zendaro.client.data.network.dto.Ride
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import java.util.concurrent.TimeUnit

/** Returns the first ride's stream: nothing for an empty list, a finished ride once, any other ride every second so its duration is recalculated. */
internal class NextRideMapper(private val schedulers: AppSchedulers) : Function<List<Ride>, Observable<Ride>> {
    override fun apply(rides: List<Ride>): Observable<Ride> {
        // Only the first ride is used; an empty list yields never(), which neither emits nor
        // completes.
        return rides.firstOrNull()
            ?.let { ride ->
                if (ride.isFinished()) {
                    Observable.just(ride)
                } else {
                    // Initial delay 0 emits the ride at once, then every second on the computation
                    // scheduler.
                    Observable.interval(0, 1, TimeUnit.SECONDS, schedulers.computationScheduler())
                        .map(RideOnTick(ride))
                }
            }
            ?: Observable.never<Ride>()
    }
}

/*
 * Picks which finish request to send to the ride manager from an optional ride id and returns that
 * request's stream of operation results.
 */
package io.zendaro.client.ui.map.rides

import com.gojuno.koptional.None
import com.gojuno.koptional.Optional
import com.gojuno.koptional.Some
import io.zendaro.client.data.repository.OpResult
import io.zendaro.client.domain.RideManager
import io.zendaro.client.models.RideId
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

class FinishRideMapper(private val manager: RideManager) :
    Function<Optional<RideId>, Observable<OpResult<Unit>>> {

    override fun apply(optional: Optional<RideId>): Observable<OpResult<Unit>> {
        // A present id finishes only that ride, passing the value inside RideId, while an absent
        // id finishes all rides instead.
        return when (optional) {
            is Some -> manager.finishRide(optional.value.value)
            is None -> manager.finishAllRides()
        }
    }

}

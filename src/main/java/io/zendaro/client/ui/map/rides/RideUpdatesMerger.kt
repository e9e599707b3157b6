package io.zendaro.client.ui.map.rides

import com.gojuno.koptional.Some
import io.zendaro.client.models.RideId
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

/** Merges the ride updates of all ride items and emits the id of each updated ride. */
internal object RideUpdatesMerger : Function<List<ActiveRideItemViewModel>, Observable<Some<RideId>>> {
    /**
     * Each item's updates are mapped to ride ids before merging; an empty item list completes at
     * once.
     */
    override fun apply(items: List<ActiveRideItemViewModel>): Observable<Some<RideId>> =
        Observable.merge(items.map { it.observeRideUpdates().map(RideIdOptionMapper) })
}

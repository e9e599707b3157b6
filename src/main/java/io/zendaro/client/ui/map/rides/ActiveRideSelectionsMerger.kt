package io.zendaro.client.ui.map.rides

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

/** Merges the selection events of all ride items. */
internal object ActiveRideSelectionsMerger : Function<List<ActiveRideItemViewModel>, Observable<Any>> {
    /**
     * An empty item list merges into an empty stream that completes immediately.
     */
    override fun apply(items: List<ActiveRideItemViewModel>): Observable<Any> =
        Observable.merge(items.map { it.observeRideSelections() })
}

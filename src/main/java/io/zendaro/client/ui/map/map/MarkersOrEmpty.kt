/*
 * Maps a show flag to either the given marker stream or a single empty list.
 */
package io.zendaro.client.ui.map.map

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

class MarkersOrEmpty<T>(private val markers: Observable<List<T>>) : Function<Boolean, Observable<List<T>>> {
    override fun apply(showMarkers: Boolean): Observable<List<T>> {
        return if (showMarkers) {
            markers
        } else {
            // A false flag gives one empty list instead of the markers.
            Observable.just(emptyList())
        }
    }
}

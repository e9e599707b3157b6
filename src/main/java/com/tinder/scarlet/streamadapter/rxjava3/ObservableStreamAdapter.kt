/*
 * Adapts a Scarlet Stream to an RxJava 3 Observable; Observable.fromPublisher requests items
 * without bound, so backpressure is dropped.
 */
package com.tinder.scarlet.streamadapter.rxjava3

import com.tinder.scarlet.Stream
import io.reactivex.rxjava3.core.Observable

internal class ObservableStreamAdapter<T : Any> : com.tinder.scarlet.StreamAdapter<T, Observable<T>> {

  override fun adapt(stream: Stream<T>): Observable<T> {
    return Observable.fromPublisher(stream)
  }
}

package com.tinder.scarlet.streamadapter.rxjava3

import com.tinder.scarlet.utils.FlowableStream
import io.reactivex.rxjava3.core.Observable

internal class ObservableStreamAdapter<T> : com.tinder.scarlet.StreamAdapter<T, Observable<T>> {

  /**
   * Observable has no backpressure, so the stream is requested without bound.
   */
  override fun a(stream: FlowableStream): Observable<T> {
    return Observable.fromPublisher(stream)
  }
}

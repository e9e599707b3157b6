/*
 * Adapts a Scarlet Stream to an RxJava 3 Flowable by wrapping it as a Reactive Streams publisher.
 */
package com.tinder.scarlet.streamadapter.rxjava3

import com.tinder.scarlet.Stream
import io.reactivex.rxjava3.core.Flowable

internal class FlowableStreamAdapter<T : Any> : com.tinder.scarlet.StreamAdapter<T, Flowable<T>> {

  override fun adapt(stream: Stream<T>): Flowable<T> {
    return Flowable.fromPublisher(stream)
  }
}

package com.tinder.scarlet.streamadapter.rxjava3

import com.tinder.scarlet.utils.FlowableStream
import io.reactivex.rxjava3.core.Flowable

internal class FlowableStreamAdapter<T> : com.tinder.scarlet.StreamAdapter<T, Flowable<T>> {

  /**
   * Backpressure requests from subscribers pass through to the stream.
   */
  override fun a(stream: FlowableStream): Flowable<T> {
    return Flowable.fromPublisher(stream)
  }
}

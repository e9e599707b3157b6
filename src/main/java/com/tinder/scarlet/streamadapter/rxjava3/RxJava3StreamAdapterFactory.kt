/*
 * Chooses a stream adapter from the raw class of the requested stream type, so type arguments play
 * no part. Only Flowable and Observable are supported.
 */
package com.tinder.scarlet.streamadapter.rxjava3

import com.tinder.scarlet.StreamAdapter
import com.tinder.scarlet.utils.getRawType
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable
import java.lang.reflect.Type

class RxJava3StreamAdapterFactory : StreamAdapter.Factory {

  override fun create(streamType: Type): StreamAdapter<Any, Any> {
    val rawType = streamType.getRawType()
    // Any other raw type, including subclasses of the two, reaches else and throws
    // IllegalArgumentException.
    return when (rawType) {
      Flowable::class.java -> @Suppress("UNCHECKED_CAST")
      (FlowableStreamAdapter<Any>() as StreamAdapter<Any, Any>)
      Observable::class.java -> @Suppress("UNCHECKED_CAST")
      (ObservableStreamAdapter<Any>() as StreamAdapter<Any, Any>)
      else -> throw IllegalArgumentException("$streamType is not supported by this StreamAdapterFactory")
    }
  }
}

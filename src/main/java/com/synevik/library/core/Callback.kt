package com.synevik.library.core

import androidx.annotation.Keep

/**
 * Result of an SDK call: onSuccess with the result, or onError with a message.
 */
@Keep
abstract class Callback<T> {
    abstract fun onSuccess(result: T)
    abstract fun onError(message: String)
}

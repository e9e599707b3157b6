package com.synevik.library.repository.models

/** The state of a load: running, done with its data, or failed. */
sealed class LoadingState<T> {
    class Loading<T> : LoadingState<T>()
    class Loaded<T>(val data: T) : LoadingState<T>()
    class Error<T>(val exception: Exception? = null) : LoadingState<T>()
}

/*
 * Subscribes Observables against a LifecycleOwner through LifecycleBoundObserver, with either a
 * lambda or an Rx Consumer, after requiring that the caller be on the main thread.
 */
@file:JvmName("Rx2viewmodelKt")

package io.zendaro.client.common.ext

import android.os.Looper
import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer

fun checkMainThread() {
    // Throws IllegalStateException when called from any thread other than the main looper's.
    check(Looper.getMainLooper().thread === Thread.currentThread()) { "Cannot invoke observe on a background thread" }
}

@MainThread
fun <T : Any> Observable<T>.observeLambda(owner: LifecycleOwner, callback: (T) -> Unit): Disposable {
    checkMainThread()
    val wrapper = LifecycleBoundObserver(this, owner, callback)
    return wrapper.subscription
}

@MainThread
fun <T : Any> Observable<T>.observe(owner: LifecycleOwner, consumer: Consumer<T>): Disposable {
    checkMainThread()
    // The Consumer is adapted to a lambda, so both overloads go through the same path.
    val wrapper = LifecycleBoundObserver(this, owner, consumer::accept)
    return wrapper.subscription
}

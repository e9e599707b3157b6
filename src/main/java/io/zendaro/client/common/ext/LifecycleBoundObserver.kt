/*
 * Subscribes to an Observable and passes each value to a callback only while the owner's lifecycle
 * is at least STARTED; otherwise it keeps just the latest value. The class is both the Rx consumer
 * and the lifecycle observer. Subscribing registers it on the lifecycle, and completion, error or
 * disposal unregisters it. Reaching DESTROYED disposes the subscription.
 */
package io.zendaro.client.common.ext

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.Consumer

/**
 * Delivers values only while the owner is at least started, holding back the
 * latest one otherwise, and disposes the subscription once the owner's
 * lifecycle is destroyed.
 */
@PublishedApi
internal class LifecycleBoundObserver<T : Any> internal constructor(
    observable: Observable<T>,
    @JvmField val owner: LifecycleOwner,
    private val onNext: (value: T) -> Unit
) : Consumer<T>, LifecycleEventObserver {

    val subscription: Disposable

    /**
     * Latest value received while not started; cleared once delivered.
     */
    @Volatile private var pendingValue: T? = null

    /**
     * Holds the started state last seen by onStateChanged, so a pending value is replayed only on
     * a change from false to true.
     */
    private var wasStarted = false

    override fun accept(value: T) {
        if (owner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            onNext(value)
        } else {
            pendingValue = value
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Disposing here also triggers doFinally, which removes this observer from the lifecycle.
        if (owner.lifecycle.currentState === Lifecycle.State.DESTROYED) {
            subscription.dispose()
        } else {
            val isStarted = owner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)

            if (wasStarted != isStarted) {
                wasStarted = isStarted
                if (isStarted) {
                    val value = pendingValue

                    if (value != null) {
                        // The value is cleared before delivery, so a later start does not replay
                        // it.
                        pendingValue = null

                        onNext(value)
                    }
                }
            }
        }
    }

    init {
        val consumer = Action {
            owner.lifecycle.removeObserver(this)
        }
        val action = Consumer<Disposable> {
            owner.lifecycle.addObserver(this)
        }

        subscription = observable
            .doOnSubscribe(action)
            .doFinally(consumer)
            .subscribe(this)
    }
}

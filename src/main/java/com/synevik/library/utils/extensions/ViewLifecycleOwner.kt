/*
 * Lifecycle owner for a single view whose state mirrors the parent lifecycle it observes; registry
 * must be assigned before lifecycle or any event is used.
 */
package com.synevik.library.utils.extensions

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

class ViewLifecycleOwner : LifecycleOwner, LifecycleEventObserver {
    lateinit var registry: LifecycleRegistry

    override val lifecycle: Lifecycle
        get() = registry

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        registry.currentState = event.targetState
    }
}

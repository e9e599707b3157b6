/*
 * Lifecycle observer base for views inside fragments or activities. Pause and stop do nothing, the
 * other callbacks except onDestroy are final, and onDestroy removes the observer from its owner so
 * the lifecycle stops holding it.
 */
package io.zendaro.client.ui.base

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * A base type for views inside fragments/activities, like toolbars or compound views
 */
abstract class BaseView<VM> : DefaultLifecycleObserver {

    private val tag by lazy(LazyThreadSafetyMode.NONE) { javaClass.simpleName }

    init {
        tag // create eagerly
    }

    final override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    final override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    final override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    final override fun onPause(owner: LifecycleOwner) {
    }

    final override fun onStop(owner: LifecycleOwner) {
    }

    override fun onDestroy(owner: LifecycleOwner) {
        tag
        owner.lifecycle.removeObserver(this)
    }
}

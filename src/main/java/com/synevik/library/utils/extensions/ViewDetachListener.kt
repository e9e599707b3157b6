package com.synevik.library.utils.extensions

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.findViewTreeLifecycleOwner

class ViewDetachListener(
    private val listenedView: View,
    private val ownerView: View,
    private val holder: ViewLifecycleOwner
) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) = Unit

    /**
     * Runs once: it unregisters itself and stops following the parent. The state check keeps
     * ON_DESTROY from being dispatched twice. The next attach starts the holder again.
     */
    override fun onViewDetachedFromWindow(v: View) {
        listenedView.removeOnAttachStateChangeListener(this)

        ownerView.findViewTreeLifecycleOwner()?.lifecycle?.removeObserver(holder)

        if (holder.lifecycle.currentState != Lifecycle.State.DESTROYED) {
            holder.registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        }
        listenedView.addOnAttachStateChangeListener(ViewAttachListener(listenedView, ownerView, holder))
    }
}

/*
 * Restarts a view's ViewLifecycleOwner each time the view attaches. The holder is created, made to
 * follow the view tree's lifecycle, and handed to a ViewDetachListener. That listener ends the
 * holder on detach and installs a fresh ViewAttachListener, so the two listeners take turns.
 */
package com.synevik.library.utils.extensions

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.findViewTreeLifecycleOwner

class ViewAttachListener(
    private val listenedView: View,
    private val ownerView: View,
    private val holder: ViewLifecycleOwner
) : View.OnAttachStateChangeListener {
    /**
     * Runs once, on the next attach: starts the holder's lifecycle and ties it to the view tree's
     * owner.
     */
    override fun onViewAttachedToWindow(v: View) {
        listenedView.removeOnAttachStateChangeListener(this)

        // A destroyed holder gets a fresh registry before ON_CREATE is dispatched.
        if (holder.lifecycle.currentState == Lifecycle.State.DESTROYED) {
            holder.registry = LifecycleRegistry(holder)
        }

        holder.registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)

        ownerView.findViewTreeLifecycleOwner()?.lifecycle?.let {
            it.addObserver(holder)
            if (holder.lifecycle.currentState != it.currentState) {
                holder.registry.currentState = it.currentState
            }
        }

        // If the owner view left the window in the meantime, the holder is torn down at once
        // rather than waiting for a detach.
        if (!ownerView.isAttachedToWindow) {
            ownerView.findViewTreeLifecycleOwner()?.lifecycle?.removeObserver(holder)

            if (holder.lifecycle.currentState != Lifecycle.State.DESTROYED) {
                holder.registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            }
        } else {
            ownerView.addOnAttachStateChangeListener(ViewDetachListener(ownerView, ownerView, holder))
        }
    }

    override fun onViewDetachedFromWindow(v: View) = Unit
}

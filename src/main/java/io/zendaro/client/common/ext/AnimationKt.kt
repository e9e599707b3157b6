/*
 * Attaches one listener to a ViewPropertyAnimator that forwards each callback to an optional
 * lambda and returns the animator for chaining. After a cancel or end lambda runs, the listener is
 * cleared.
 */
package io.zendaro.client.common.ext

import android.animation.Animator
import android.view.ViewPropertyAnimator

/**
 * Assigns listeners.
 */
inline fun <T : ViewPropertyAnimator> T.on(
    crossinline onStart: (animation: Animator) -> Unit = {},
    crossinline onEnd: (animation: Animator) -> Unit = {},
    crossinline onCancel: (animation: Animator) -> Unit = {},
    crossinline onRepeat: (animation: Animator) -> Unit = {}
): T {
    setListener(object : Animator.AnimatorListener {
        override fun onAnimationCancel(animation: Animator) {
            onCancel(animation)
            setListener(null)
        }

        override fun onAnimationEnd(animation: Animator) {
            onEnd(animation)
            // Clearing matters because a view's animator keeps its listener for later animations.
            setListener(null)
        }

        override fun onAnimationRepeat(animation: Animator) = onRepeat(animation)

        override fun onAnimationStart(animation: Animator) = onStart(animation)
    })

    return this
}

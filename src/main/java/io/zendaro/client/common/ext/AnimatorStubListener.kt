package io.zendaro.client.common.ext

import android.animation.Animator

/**
 * Implements listener's methods so they throw instead of doing nothing.
 *
 * @see CancelListenerAdapter
 * @see EndListenerAdapter
 */
@PublishedApi
internal class AnimatorStubListener : Animator.AnimatorListener {
    /**
     * Every callback throws, so any event that reaches this listener crashes rather than passing
     * silently.
     */
    override fun onAnimationCancel(animation: Animator) = throw NullPointerException()

    override fun onAnimationEnd(animation: Animator) = throw NullPointerException()

    override fun onAnimationRepeat(animation: Animator) = throw NullPointerException()

    override fun onAnimationStart(animation: Animator) = throw NullPointerException()
}

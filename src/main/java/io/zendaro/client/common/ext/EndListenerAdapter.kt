/*
 * Defines an AnimatorListenerAdapter whose end callback throws, while the other callbacks keep the
 * adapter's empty defaults.
 */
package io.zendaro.client.common.ext

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/**
 * Listener whose end callback throws.
 */
@PublishedApi
internal class EndListenerAdapter : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) = throw NullPointerException()
}

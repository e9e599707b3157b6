/*
 * Defines an AnimatorListenerAdapter whose cancel callback throws, while the other callbacks keep
 * the adapter's empty defaults.
 */
package io.zendaro.client.common.ext

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/**
 * Listener whose cancel callback throws.
 */
@PublishedApi
internal class CancelListenerAdapter : AnimatorListenerAdapter() {
    override fun onAnimationCancel(animation: Animator) = throw NullPointerException()
}

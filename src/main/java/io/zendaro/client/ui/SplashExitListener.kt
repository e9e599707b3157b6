/*
 * Removes the splash screen view when its exit animation ends; the other animator callbacks do
 * nothing.
 */
package io.zendaro.client.ui

import android.animation.Animator
import androidx.core.splashscreen.SplashScreenViewProvider

class SplashExitListener(
    private val viewProvider: SplashScreenViewProvider
) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) = Unit

    override fun onAnimationEnd(animation: Animator) {
        viewProvider.remove()
    }

    override fun onAnimationCancel(animation: Animator) = Unit

    override fun onAnimationStart(animation: Animator) = Unit
}

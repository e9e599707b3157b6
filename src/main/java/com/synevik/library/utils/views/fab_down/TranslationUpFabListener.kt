/*
 * Reports the slide-in's outcome to FabDownView: true when cancelled, false when ended. Since a
 * cancel is followed by an end, a cancelled slide reports both, true first.
 */
package com.synevik.library.utils.views.fab_down

import android.animation.Animator

class TranslationUpFabListener(
    private val callback: (Boolean) -> Unit
) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationCancel(animation: Animator) {
        callback.invoke(true)
    }

    override fun onAnimationEnd(animation: Animator) {
        callback.invoke(false)
    }
}

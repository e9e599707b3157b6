/*
 * Animator callback that sets the given view to GONE, which removes it from layout.
 */
package io.zendaro.client.common.ext

import android.animation.Animator
import android.view.View

private class FadeOutAction(private val view: View) : (Animator) -> Unit {
  override fun invoke(animation: Animator) {
    view.visibility = View.GONE
  }
}

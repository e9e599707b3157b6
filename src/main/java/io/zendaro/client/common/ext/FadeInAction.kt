/*
 * Animator callback that makes the given view visible when it is invoked.
 */
package io.zendaro.client.common.ext

import android.animation.Animator
import android.view.View

private class FadeInAction(private val view: View) : (Animator) -> Unit {
  override fun invoke(animation: Animator) {
    view.visibility = View.VISIBLE
  }
}

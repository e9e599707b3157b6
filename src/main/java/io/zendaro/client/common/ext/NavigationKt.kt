/*
 * Wraps NavController navigation so that failures are logged and returned as false instead of
 * thrown. Deep links are navigated by URI with the default navigation animations. ID navigation
 * catches IllegalArgumentException, which is thrown for an unknown destination. The Fragment
 * variants look up their controller first.
 */
package io.zendaro.client.common.ext

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import io.zendaro.client.R
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.common.log.recordException
import io.zendaro.client.platform.DeepLink

/**
 * Executes the given navigation deep link.
 *
 * @return `true` on success, `false` otherwise.
 */
fun NavController.navigateToDeepLink(link: DeepLink): Boolean {
  return try {
    val uri = Uri.parse(link.uri)
    val options = NavOptions.Builder()
        .setEnterAnim(R.anim.nav_default_enter_anim)
        .setExitAnim(R.anim.nav_default_exit_anim)
        .setPopEnterAnim(R.anim.nav_default_pop_enter_anim)
        .setPopExitAnim(R.anim.nav_default_pop_exit_anim)
        .build()

    // Throws IllegalArgumentException when no graph destination matches the URI; the catch below
    // logs it along with the link.
    navigate(uri, options)
    true
  } catch (e: IllegalArgumentException) {
    AppLog.recordException(e, "[Navigation] Failed to navigate to '$link'")
    false
  }
}
fun NavController.navigateSafe(@IdRes id: Int, args: Bundle?): Boolean {
  return try {
    navigate(id, args)
    true
  } catch (e: IllegalArgumentException) {
    AppLog.recordException(e, "[Navigation] Failed to navigate (args: $args)")
    false
  }
}

fun Fragment.navigateSafe(@IdRes id: Int, args: Bundle?): Boolean {
  return findNavController().navigateSafe(id, args)
}

fun NavController.postNavigateSafe(
  @IdRes id: Int,
  @IdRes fallback: Int? = null,
  args: Bundle? = null
) {
  // Runs on the main looper after 100 ms. If the id fails and a fallback is set, the fallback is
  // tried with the same args, and its failure is only logged.
  Handler(Looper.getMainLooper()).postDelayed({
    if (!navigateSafe(id, args) && fallback != null) {
      navigateSafe(fallback, args)
    }
  }, 100)
}

/**
 * Executes the given navigation deep link.
 */
fun Fragment.navigateToDeepLink(link: DeepLink) {
  findNavController().navigateToDeepLink(link)
}

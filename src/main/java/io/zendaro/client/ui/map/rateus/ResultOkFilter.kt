/*
 * Passes only activity results whose result code is RESULT_OK; any input that is not an
 * ActivityResult fails the cast.
 */
package io.zendaro.client.ui.map.rateus

import android.app.Activity
import androidx.activity.result.ActivityResult
import io.reactivex.rxjava3.functions.Predicate

internal object ResultOkFilter : Predicate<Any> {
  override fun test(t1: Any) = (t1 as ActivityResult).resultCode == Activity.RESULT_OK
}

/*
 * Passes ratings of 4 and above; the input must be an Int.
 */
package io.zendaro.client.ui.map.rateus

import io.reactivex.rxjava3.functions.Predicate

internal object HighRatingFilter : Predicate<Any> {
  override fun test(t1: Any) = (t1 as Int >= 4)
}

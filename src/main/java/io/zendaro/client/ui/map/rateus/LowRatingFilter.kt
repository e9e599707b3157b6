/*
 * Passes ratings 1 through 3 inclusive, so 0 and 4 or more fail.
 */
package io.zendaro.client.ui.map.rateus

import io.reactivex.rxjava3.functions.Predicate

internal object LowRatingFilter : Predicate<Any> {
  override fun test(t1: Any) = (t1 as Int) in 1..3
}

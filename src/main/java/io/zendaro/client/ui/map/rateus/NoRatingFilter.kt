/*
 * Passes ratings of 0 or less, so it never overlaps the low or high filters.
 */
package io.zendaro.client.ui.map.rateus

import io.reactivex.rxjava3.functions.Predicate

internal object NoRatingFilter : Predicate<Any> {
  override fun test(t1: Any) = (t1 as Int) <= 0
}

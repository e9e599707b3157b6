package io.zendaro.client.ui.map.rateus

import io.reactivex.rxjava3.functions.Predicate

internal object HighRatingCloseFilter : Predicate<Any> {
  /**
   * Same test as HighRatingFilter: passes ratings of 4 and above.
   */
  override fun test(t1: Any) = (t1 as Int >= 4)
}

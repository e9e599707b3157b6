package io.zendaro.client.ui.map.rateus

import io.reactivex.rxjava3.functions.Predicate

internal object RateUsPresenterOnFirstViewAttach9 : Predicate<Any> {
  /**
   * Same test as RateUsPresenterOnFirstViewAttach7: passes ratings of 4 and above.
   */
  override fun test(t1: Any) = (t1 as Int >= 4)
}

/*
 * Passes only empty comment strings; any input that is not a String fails the cast.
 */
package io.zendaro.client.ui.map.rateus

import io.reactivex.rxjava3.functions.Predicate

internal object EmptyCommentFilter : Predicate<Any> {
  override fun test(t1: Any) = (t1 as String).isEmpty()
}

/*
 * Passes only non-empty comment strings, the exact complement of EmptyCommentFilter.
 */
package io.zendaro.client.ui.map.rateus

import io.reactivex.rxjava3.functions.Predicate

internal object NonEmptyCommentFilter : Predicate<Any> {
  override fun test(t1: Any) = (t1 as String).isNotEmpty()
}

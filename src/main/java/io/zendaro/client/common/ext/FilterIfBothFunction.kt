/*
 * Rx mapping function that keeps the first value of a pair and drops its Boolean.
 */
package io.zendaro.client.common.ext

import io.reactivex.rxjava3.functions.Function

object FilterIfBothFunction : Function<Pair<Any, Boolean>, Any> {
    override fun apply(t: Pair<Any, Boolean>) = t.first
}

/*
 * Rx predicate that returns each Boolean unchanged, so only true values pass.
 */
package io.zendaro.client.common.ext

import io.reactivex.rxjava3.functions.Predicate

class FilterSwitchPredicate<T> : Predicate<Boolean> {

    override fun test(t: Boolean) = t
}

/*
 * Rx predicate that lets only false values through by negating each Boolean.
 */
package io.zendaro.client.common.ext

import io.reactivex.rxjava3.functions.Predicate

class FilterFalsePredicate : Predicate<Boolean> {
    override fun test(t: Boolean) = !t
}

/*
 * Keeps pairs whose second element, a list, holds at least one item.
 */
package io.zendaro.client.ui.payment

import io.reactivex.rxjava3.functions.Predicate

class NonEmptyListFilter : Predicate<Pair<Any, List<Any>>> {
    override fun test(pair: Pair<Any, List<Any>>): Boolean =
            pair.second.isNotEmpty()
}

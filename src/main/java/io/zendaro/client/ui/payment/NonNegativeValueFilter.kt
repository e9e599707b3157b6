/*
 * Passes pairs whose second Int is at least zero, so zero passes.
 */
package io.zendaro.client.ui.payment

import io.reactivex.rxjava3.functions.Predicate

class NonNegativeValueFilter : Predicate<Pair<Any, Int>> {
    override fun test(pair: Pair<Any, Int>): Boolean =
            pair.second >= 0
}

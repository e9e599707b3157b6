/*
 * Keeps pairs whose second Int is zero or more and drops negatives.
 */
package io.zendaro.client.ui.payment

import io.reactivex.rxjava3.functions.Predicate

class NonNegativeCountFilter : Predicate<Pair<Any, Int>> {
    override fun test(pair: Pair<Any, Int>): Boolean =
            pair.second >= 0
}

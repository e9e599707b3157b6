/*
 * Keeps only pairs whose second Int is below zero, so zero fails.
 */
package io.zendaro.client.ui.payment

import io.reactivex.rxjava3.functions.Predicate

class NegativeValueFilter : Predicate<Pair<Any, Int>> {
    override fun test(pair: Pair<Any, Int>): Boolean = pair.second < 0
}

package io.zendaro.client.common.ext

import io.reactivex.rxjava3.functions.Predicate

/**
 * Every value other than 5 is rejected.
 */
class HiddenEventsPredicate : Predicate<Int> {
    // 5 is the bottom sheet's hidden state
    override fun test(t: Int): Boolean = t == 5
}

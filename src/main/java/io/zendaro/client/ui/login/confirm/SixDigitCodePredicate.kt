/*
 * Accepts only strings of exactly six characters; what those characters are is not checked.
 */
package io.zendaro.client.ui.login.confirm

import io.reactivex.rxjava3.functions.Predicate

object SixDigitCodePredicate : Predicate<String> {

    override fun test(t: String) = t.length == 6

}

/*
 * Lets through only strings exactly seven characters long; shorter or longer strings fail.
 */
package io.zendaro.client.ui.payment

import io.reactivex.rxjava3.functions.Predicate

internal object SevenCharCodeFilter : Predicate<String> {
    override fun test(code: String): Boolean = code.length == 7
}

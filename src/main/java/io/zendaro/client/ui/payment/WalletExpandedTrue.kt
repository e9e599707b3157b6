/*
 * Maps every Unit event to the constant true.
 */
package io.zendaro.client.ui.payment

import io.reactivex.rxjava3.functions.Function

internal object WalletExpandedTrue : Function<Unit, Boolean> {
    override fun apply(ignore: Unit): Boolean = true
}

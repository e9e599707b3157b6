/*
 * Maps every Unit event to the constant false.
 */
package io.zendaro.client.ui.payment

import io.reactivex.rxjava3.functions.Function

internal object WalletExpandedFalse : Function<Unit, Boolean> {
    override fun apply(ignore: Unit): Boolean = false
}

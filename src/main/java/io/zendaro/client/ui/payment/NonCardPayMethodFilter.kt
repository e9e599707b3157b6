/*
 * Passes a pair only when its second element, cast to Wallet, has a payment method other than
 * CARD.
 */
package io.zendaro.client.ui.payment

import io.zendaro.client.data.network.dto.PayMethod
import io.zendaro.client.data.network.dto.Wallet
import io.reactivex.rxjava3.functions.Predicate

class NonCardPayMethodFilter : Predicate<Pair<*, *>> {
    override fun test(t: Pair<*, *>) = (t.second as Wallet).payMethod != PayMethod.CARD
}

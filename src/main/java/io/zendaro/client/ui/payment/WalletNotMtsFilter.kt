/*
 * Passes a pair only when its wallet's pay method is anything other than MTS; the first element is
 * never read.
 */
package io.zendaro.client.ui.payment

import io.zendaro.client.data.network.dto.PayMethod
import io.zendaro.client.data.network.dto.Wallet
import io.reactivex.rxjava3.functions.Predicate

class WalletNotMtsFilter : Predicate<Pair<Any, Wallet>> {
    override fun test(pair: Pair<Any, Wallet>): Boolean =
            pair.second.payMethod != PayMethod.MTS
}

/*
 * Extracts the payment method from each wallet, turning a wallet stream into a stream of PayMethod
 * values.
 */
package io.zendaro.client.ui.payment

import io.zendaro.client.data.network.dto.PayMethod
import io.zendaro.client.data.network.dto.Wallet
import io.reactivex.rxjava3.functions.Function

class WalletPayMethodMapper : Function<Wallet, PayMethod> {
    override fun apply(t: Wallet) = t.payMethod

    companion object {
        val instance = WalletPayMethodMapper()
    }
}

/*
 * Extracts the payment method from each wallet, exactly as WalletPayMethodMapper does, through its
 * own shared instance.
 */
package io.zendaro.client.ui.payment

import io.zendaro.client.data.network.dto.PayMethod
import io.zendaro.client.data.network.dto.Wallet
import io.reactivex.rxjava3.functions.Function

class WalletPayMethodMapperAlt : Function<Wallet, PayMethod> {
    override fun apply(t: Wallet) = t.payMethod

    companion object {
        val instance = WalletPayMethodMapperAlt()
    }
}

/*
 * Sets the emitted payment method as the selected one on the wallet view, passing it unchanged.
 */
package io.zendaro.client.ui.payment

import io.zendaro.client.data.network.dto.PayMethod
import io.reactivex.rxjava3.functions.Consumer

internal class PayMethodConsumer(private val view: WalletView) : Consumer<PayMethod> {
	override fun accept(payMethod: PayMethod) = view.setSelectedPayMethod(payMethod)
}

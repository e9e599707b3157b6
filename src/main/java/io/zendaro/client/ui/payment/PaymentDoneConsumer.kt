/*
 * Any operation result, whatever its kind, makes the wallet view show payment success; the result
 * itself is not inspected.
 */
package io.zendaro.client.ui.payment

import io.zendaro.client.data.repository.OpResult
import io.reactivex.rxjava3.functions.Consumer

internal class PaymentDoneConsumer(private val view: WalletView) : Consumer<OpResult> {
	override fun accept(result: OpResult) = view.showPaymentSuccess()
}

/*
 * Forwards each pay-method state to the wallet view's showPayMethodState for display.
 */
package io.zendaro.client.ui.payment

import io.reactivex.rxjava3.functions.Consumer

class PayMethodStateConsumer(private val view: WalletView) : Consumer<WalletView.PayMethodState> {
    override fun accept(t: WalletView.PayMethodState) = view.showPayMethodState(t)
}

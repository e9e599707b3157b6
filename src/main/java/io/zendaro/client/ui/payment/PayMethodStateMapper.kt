/*
 * Maps a boolean to a view state, true yielding Card and false yielding AddCard, ready for
 * PayMethodStateConsumer.
 */
package io.zendaro.client.ui.payment

import io.reactivex.rxjava3.functions.Function

class PayMethodStateMapper : Function<Boolean, WalletView.PayMethodState> {
    override fun apply(t: Boolean) =
        if (t) WalletView.PayMethodState.Card else WalletView.PayMethodState.AddCard

    companion object {
        val instance = PayMethodStateMapper()
    }
}

/*
 * Forwards each emitted string to the wallet view as the card's last four digits, unchanged.
 */
package io.zendaro.client.ui.payment

import io.reactivex.rxjava3.functions.Consumer

internal class CardNumberConsumer(private val view: WalletView) : Consumer<String> {
	override fun accept(cardNumber: String) = view.setCardLast4(cardNumber)
}

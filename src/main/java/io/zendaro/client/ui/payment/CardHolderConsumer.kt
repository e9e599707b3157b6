/*
 * Passes each emitted card holder name straight to the wallet view for display, unchanged.
 */
package io.zendaro.client.ui.payment

import io.reactivex.rxjava3.functions.Consumer

internal class CardHolderConsumer(private val view: WalletView) : Consumer<String> {
	override fun accept(cardHolder: String) = view.showCardHolder(cardHolder)
}

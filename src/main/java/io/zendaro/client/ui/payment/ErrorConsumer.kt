/*
 * Shows each emitted error text to the user through the wallet view's notification, unchanged.
 */
package io.zendaro.client.ui.payment

import io.reactivex.rxjava3.functions.Consumer

internal class ErrorConsumer(private val view: WalletView) : Consumer<String> {
	override fun accept(error: String) = view.showNotification(error)
}

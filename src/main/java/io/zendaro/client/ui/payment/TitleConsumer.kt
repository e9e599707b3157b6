/*
 * Sets each emitted string as the wallet view's title, unchanged.
 */
package io.zendaro.client.ui.payment

import io.reactivex.rxjava3.functions.Consumer

internal class TitleConsumer(private val view: WalletView) : Consumer<String> {
	override fun accept(title: String) = view.setTitle(title)
}

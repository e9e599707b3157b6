/*
 * Passes each emitted subtitle string to the wallet view for display, unchanged.
 */
package io.zendaro.client.ui.payment

import io.reactivex.rxjava3.functions.Consumer

internal class SubtitleConsumer(private val view: WalletView) : Consumer<String> {
	override fun accept(subtitle: String) = view.showSubtitle(subtitle)
}

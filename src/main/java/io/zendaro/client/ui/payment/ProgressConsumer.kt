/*
 * Each emitted string hides the progress indicator; the string's value is never read.
 */
package io.zendaro.client.ui.payment

import io.reactivex.rxjava3.functions.Consumer

internal class ProgressConsumer(private val view: WalletView) : Consumer<String> {
	override fun accept(value: String) = view.setProgressVisible(false)
}

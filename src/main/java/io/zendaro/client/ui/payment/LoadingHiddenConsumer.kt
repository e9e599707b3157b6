/*
 * Each Unit emission hides the loading indicator on the wallet view.
 */
package io.zendaro.client.ui.payment

import io.reactivex.rxjava3.functions.Consumer

internal class LoadingHiddenConsumer(private val view: WalletView) : Consumer<Unit> {
	override fun accept(u: Unit) = view.hideLoading()
}

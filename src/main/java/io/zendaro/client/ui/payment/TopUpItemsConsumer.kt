/*
 * Binds the emitted list of top-up items to the wallet view, replacing what it shows.
 */
package io.zendaro.client.ui.payment

import io.reactivex.rxjava3.functions.Consumer

internal class TopUpItemsConsumer(private val view: WalletView) : Consumer<List<WalletPresenter.TopUpItem>> {
	override fun accept(topUpItems: List<WalletPresenter.TopUpItem>) = view.bindTopUpItems(topUpItems)
}

/*
 * Each Unit emission tells the wallet view that the requests section was collapsed.
 */
package io.zendaro.client.ui.payment

import io.reactivex.rxjava3.functions.Consumer

internal class RequestsCollapsedConsumer(private val view: WalletView) : Consumer<Unit> {
	override fun accept(unit: Unit) = view.onRequestsCollapsed()
}

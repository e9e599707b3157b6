/*
 * Each Unit emission makes the wallet view show auto-reload as switched on; the emitted value
 * itself carries nothing.
 */
package io.zendaro.client.ui.payment

import io.reactivex.rxjava3.functions.Consumer

internal class AutoReloadOnConsumer(private val view: WalletView) : Consumer<Unit> {
	override fun accept(unit: Unit) = view.showAutoReloadOn()
}

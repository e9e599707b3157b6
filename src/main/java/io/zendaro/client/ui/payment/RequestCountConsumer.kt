/*
 * Passes the request count to the wallet view as an Int; for example 3.7 becomes 3.
 */
package io.zendaro.client.ui.payment

import io.reactivex.rxjava3.functions.Consumer

internal class RequestCountConsumer(private val view: WalletView) : Consumer<Number> {
	override fun accept(requestCount: Number) = view.setRequestCount(requestCount.toInt())
}
